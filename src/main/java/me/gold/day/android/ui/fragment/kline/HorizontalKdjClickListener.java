/*
 * Switches the bottom indicator to KDJ from the horizontal popup, after logging the choice and
 * dismissing the popup.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalKdjClickListener implements View.OnClickListener {
    final KLineFragment owner;
    HorizontalKdjClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(owner.getActivity(), "kline_type_horizontal", "KDJ");
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        // Only the bottom type is compared; the average-line flag plays no part for bottom
        // indicators.
        if (!owner.bottomNormType.equalsIgnoreCase("NORM_KDJ")) {
            owner.applyKdj();
        }
    }
}
