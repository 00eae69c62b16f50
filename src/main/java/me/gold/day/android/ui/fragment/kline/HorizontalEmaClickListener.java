/*
 * Switches the top indicator to EMA from the horizontal popup, logging the choice and dismissing
 * the popup first.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalEmaClickListener implements View.OnClickListener {
    final KLineFragment owner;

    HorizontalEmaClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(owner.getActivity(), "kline_type_horizontal", "EMA");
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        // EMA is applied again only if another top type is set or the average line is off;
        // otherwise the click just logs and closes.
        if (!owner.topNormType.equalsIgnoreCase("NORM_EMA") || !owner.normChart.isShowAverageLine()) {
            owner.normChart.setShowAverageLine(true);
            owner.applyEma();
        }
    }
}
