/*
 * Removes the drawing tool named by klineTag from the candle chart, then clears klineTag.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

class GLineClearClickListener implements View.OnClickListener {
    final KLineFragment fragment;

    GLineClearClickListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // For a straight line, the tool's entity is removed from normChart, reset to null and the
        // tool hidden; the gold line case does the same with goldLineChart.
        if ("STRAIGHT_LINE_TYPE".equalsIgnoreCase(this.fragment.klineTag)) {
            this.fragment.normChart.removeLine(this.fragment.goldLineToolsChart.getLineEntity());
            this.fragment.goldLineToolsChart.setGlineEntity(null);
            // GONE, so the hidden tool takes no layout space.
            this.fragment.goldLineToolsChart.setVisibility(View.GONE);
        } else if ("GOLD_LINE_TYPE".equalsIgnoreCase(this.fragment.klineTag)) {
            this.fragment.normChart.removeLine(this.fragment.goldLineChart.getLineEntity());
            this.fragment.goldLineChart.setmGoldLineEntity(null);
            this.fragment.goldLineChart.setVisibility(View.GONE);
        }
        // This runs for any tag, so an unknown or null tag is simply reset.
        this.fragment.klineTag = null;
    }
}
