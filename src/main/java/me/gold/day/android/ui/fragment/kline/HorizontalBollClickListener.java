/*
 * Switches the top indicator to BOLL from the horizontal popup. The choice is logged and the popup
 * dismissed first.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalBollClickListener implements View.OnClickListener {
    final KLineFragment owner;

    HorizontalBollClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(owner.getActivity(), "kline_type_horizontal", "BOLL");
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        // Reapplies only when the top type differs or the average line is hidden, so BOLL already
        // on screen triggers nothing more.
        if (!owner.topNormType.equalsIgnoreCase("NORM_BOLL") || !owner.normChart.isShowAverageLine()) {
            owner.normChart.setShowAverageLine(true);
            owner.applyBoll();
        }
    }
}
