/*
 * Switches the chart to the four-hour cycle when tapped. It logs the event, sets the label and
 * index 3, reloads the selected product's kline, and closes the cycle popup if one exists.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class Kline4HourClickListener implements View.OnClickListener {
    final PortOptionalActivity activity;

    Kline4HourClickListener(PortOptionalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackEvent(activity, "kline_cycle_horizontal", "4时_4H");
        activity.cycleText.setText("4H");
        activity.cycleIndex = 3;
        activity.applyCycle(3);
        if (activity.selectedOptional != null) {
            activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "4h", "TAB_4_HOUR");
        }
        // The popup is closed last, after the chart load has already been started.
        if (activity.cyclePopup != null) {
            activity.cyclePopup.dismiss();
        }
    }
}
