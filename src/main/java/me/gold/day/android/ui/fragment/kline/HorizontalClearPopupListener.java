/*
 * Logs the clear choice and also hides the cross line chart if it is showing, so no crosshair is
 * left over the cleared chart.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

/**
 * Popup version of the dialog's clear item. It closes the popup, hides the average line and keeps
 * topNormType.
 */
class HorizontalClearPopupListener implements View.OnClickListener {
    final KLineFragment fragment;

    HorizontalClearPopupListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        EventTracker.onEvent(this.fragment.getActivity(), "kline_type_horizontal", "clear");
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        this.fragment.normChart.setShowAverageLine(false);
        // topNormType is passed through unchanged. A later BOLL or EMA choice of the same type
        // still re-applies, because those listeners also check isShowAverageLine, which is now
        // false.
        this.fragment.normChart.setTopNormType(this.fragment.topNormType);
        if (this.fragment.crossLineChart.getVisibility() == View.VISIBLE) {
            this.fragment.crossLineChart.setVisibility(View.INVISIBLE);
        }
    }
}
