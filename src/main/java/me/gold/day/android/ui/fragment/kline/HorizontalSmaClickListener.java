/*
 * Handles the SMA choice in the horizontal indicator popup. It records an event, closes the popup
 * if one is open, and turns the top average line on before applying SMA.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalSmaClickListener implements View.OnClickListener {
    final KLineFragment fragment;

    HorizontalSmaClickListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        EventTracker.onEvent(this.fragment.getActivity(), "kline_type_horizontal", "SMA");
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // Re-applies when SMA is not the current overlay or the average line is hidden.
        if (!this.fragment.topNormType.equalsIgnoreCase("NORM_SMA") || !this.fragment.normChart.isShowAverageLine()) {
            // topNormType must be non-null for the check above; the line is switched on before
            // applySma runs.
            this.fragment.normChart.setShowAverageLine(true);
            this.fragment.applySma();
        }
    }
}
