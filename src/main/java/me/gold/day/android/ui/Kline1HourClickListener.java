/*
 * Switches the chart to the one-hour cycle when tapped. It logs the event, sets the label and
 * index 2, reloads the selected product's kline, and closes the cycle popup if one exists.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class Kline1HourClickListener implements View.OnClickListener {
    final PortOptionalActivity activity;

    Kline1HourClickListener(PortOptionalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackEvent(activity, "kline_cycle_horizontal", "1时_1H");
        activity.cycleText.setText("1H");
        activity.cycleIndex = 2;
        activity.applyCycle(2);
        // The "1h" period string and the "TAB_1_HOUR" tab key are passed to loadKline together
        // with the product's treaty and type.
        if (activity.selectedOptional != null) {
            activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "1h", "TAB_1_HOUR");
        }
        if (activity.cyclePopup != null) {
            activity.cyclePopup.dismiss();
        }
    }
}
