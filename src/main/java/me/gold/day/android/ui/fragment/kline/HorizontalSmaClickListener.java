package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

/**
 * Popup SMA action. The popup closes even when nothing else changes.
 */
class HorizontalSmaClickListener implements View.OnClickListener {
    final KLinePopupFragment fragment;

    HorizontalSmaClickListener(KLinePopupFragment f) {
        this.fragment = f;
    }

    public void onClick(View v) {
        EventTracker.onEvent(this.fragment.q(), "kline_type_horizontal", "SMA");
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // Re-applies when SMA is not the current overlay or isTopNormShown is false.
        if (!this.fragment.topNormType.equalsIgnoreCase("NORM_SMA") || !this.fragment.normChart.isTopNormShown()) {
            this.fragment.normChart.setShowAverageLine(true);
            this.fragment.applySma();
        }
    }
}
