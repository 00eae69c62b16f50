/*
 * Clears the drawing tool that is currently selected on KLineFragment. klineTag picks either the
 * straight-line tool or the gold-line tool. That tool's line entity is removed from normChart, its
 * own entity is set to null and its view is hidden.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

class ClearLineClickListener implements View.OnClickListener {
    final KLineFragment owner;
    ClearLineClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }
    @Override
    public void onClick(View view) {
        if ("STRAIGHT_LINE_TYPE".equalsIgnoreCase(owner.klineTag)) {
            owner.normChart.removeLine(owner.goldLineToolsChart.getLineEntity());
            owner.goldLineToolsChart.setGlineEntity(null);
            owner.goldLineToolsChart.setVisibility(View.GONE);
        } else if ("GOLD_LINE_TYPE".equalsIgnoreCase(owner.klineTag)) {
            owner.normChart.removeLine(owner.goldLineChart.getLineEntity());
            owner.goldLineChart.setmGoldLineEntity(null);
            owner.goldLineChart.setVisibility(View.GONE);
        }
        // The tag is reset in every case. A null or unmatched tag therefore only clears the tag,
        // and a second click removes nothing.
        owner.klineTag = null;

    }
}
