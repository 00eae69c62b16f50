/*
 * Switches the top indicator to SMA from the horizontal popup, logging the choice and dismissing
 * the popup first.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalSmaPopupListener implements View.OnClickListener {
    final KLineFragment fragment;
    HorizontalSmaPopupListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(fragment.getActivity(), "kline_type_horizontal", "SMA");
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // Reapplies when the top type differs or the average line is hidden, turning the line on
        // before applySma runs.
        if (!fragment.topNormType.equalsIgnoreCase("NORM_SMA") || !fragment.normChart.isShowAverageLine()) {
            fragment.normChart.setShowAverageLine(true);
            fragment.applySma();
        }
    }
}
