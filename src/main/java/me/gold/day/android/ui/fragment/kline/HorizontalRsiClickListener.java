/*
 * Handles the RSI choice in the horizontal indicator popup. It records an event, closes the popup
 * if one is open, and applies RSI only when bottomNormType is not already RSI.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalRsiClickListener implements View.OnClickListener {
    final KLineFragment fragment;

    HorizontalRsiClickListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        EventTracker.onEvent(this.fragment.getActivity(), "kline_type_horizontal", "RSI");
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
        }
        // bottomNormType must be non-null here, or this call throws.
        if (!this.fragment.bottomNormType.equalsIgnoreCase("NORM_RSI")) {
            this.fragment.applyRsi();
        }
    }
}
