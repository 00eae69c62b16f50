/*
 * Selects KDJ as the bottom indicator from the horizontal popup, logging the event and closing the
 * popup first.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalKdjPopupListener implements View.OnClickListener {
    final KLineFragment fragment;
    HorizontalKdjPopupListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(fragment.getActivity(), "kline_type_horizontal", "KDJ");
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
        // KDJ already active makes this a no-op beyond the log and the dismissal.
        if (!fragment.bottomNormType.equalsIgnoreCase("NORM_KDJ")) {
            fragment.applyKdj();
        }
    }
}
