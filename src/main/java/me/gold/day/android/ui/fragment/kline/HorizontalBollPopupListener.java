/*
 * Applies the BOLL overlay from KLineFragment's horizontal popup menu, logging the choice and
 * dismissing the popup before anything else.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

/**
 * Popup BOLL action. The popup closes even when nothing else changes.
 */
class HorizontalBollPopupListener implements View.OnClickListener {
    final KLineFragment fragment;

    HorizontalBollPopupListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        EventTracker.onEvent(this.fragment.getActivity(), "kline_type_horizontal", "BOLL");
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // Re-applies only if BOLL is not the current overlay or the overlay is hidden.
        if (!this.fragment.topNormType.equalsIgnoreCase("NORM_BOLL") || !this.fragment.normChart.isShowAverageLine()) {
            // The average line is switched on before applyBoll, so the overlay shows again even
            // after the clear action turned the line off.
            this.fragment.normChart.setShowAverageLine(true);
            this.fragment.applyBoll();
        }
    }
}
