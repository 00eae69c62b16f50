/*
 * Applies the EMA overlay from KLineFragment's horizontal popup menu, logging the choice and
 * dismissing the popup before anything else.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

/**
 * Popup EMA action. The popup closes even when nothing else changes.
 */
class HorizontalEmaPopupListener implements View.OnClickListener {
    final KLineFragment fragment;

    HorizontalEmaPopupListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        EventTracker.onEvent(this.fragment.getActivity(), "kline_type_horizontal", "EMA");
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // Re-applies only if EMA is not the current overlay or the overlay is hidden.
        if (!this.fragment.topNormType.equalsIgnoreCase("NORM_EMA") || !this.fragment.normChart.isShowAverageLine()) {
            // The average line is switched on before applyEma, so the overlay shows again even
            // after the clear action turned the line off.
            this.fragment.normChart.setShowAverageLine(true);
            this.fragment.applyEma();
        }
    }
}
