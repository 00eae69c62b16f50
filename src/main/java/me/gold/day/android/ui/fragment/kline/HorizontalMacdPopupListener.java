/*
 * Selects MACD as the bottom indicator from the horizontal popup, logging the event and closing
 * the popup first.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalMacdPopupListener implements View.OnClickListener {
    final KLineFragment fragment;
    HorizontalMacdPopupListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(fragment.getActivity(), "kline_type_horizontal", "MACD");
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }

        // The bottom type alone decides; when MACD is already active, nothing more happens.
        if (!fragment.bottomNormType.equalsIgnoreCase("NORM_MACD")) {
            fragment.applyMacd();
        }
    }
}
