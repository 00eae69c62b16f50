/*
 * Switches the chart to time share when tapped. It logs the event, sets the label and index 0,
 * loads the current day's time share for the selected product, and closes the cycle popup.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class KlineTimeShareClickListener implements View.OnClickListener {
    final PortOptionalActivity activity;

    KlineTimeShareClickListener(PortOptionalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackEvent(activity, "kline_cycle_horizontal", "分时_1M");
        activity.cycleText.setText("分时");
        activity.cycleIndex = 0;
        activity.applyCycle(0);
        if (activity.selectedOptional != null) {
            // Time share goes through loadTimeShare with "currentDay" instead of loadKline with a
            // period and a tab key.
            activity.loadTimeShare(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "currentDay");
        }
        if (activity.cyclePopup != null) {
            activity.cyclePopup.dismiss();
        }
    }
}
