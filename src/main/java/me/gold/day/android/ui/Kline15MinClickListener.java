/*
 * Switches the chart to the 15-minute cycle when tapped. It logs the event, sets the label and
 * cycle index 1, reloads the kline for the selected product if there is one, and closes the cycle
 * popup.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class Kline15MinClickListener implements View.OnClickListener {
    final PortOptionalActivity activity;

    Kline15MinClickListener(PortOptionalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackEvent(activity, "kline_cycle_horizontal", "15分_15M");
        activity.cycleText.setText("15M");
        activity.cycleIndex = 1;
        activity.applyCycle(1);
        // With no selected product, loading is skipped, but the label and index have already
        // changed.
        if (activity.selectedOptional != null) {
            activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "15", "TAB_15_MINUTE");
        }
        if (activity.cyclePopup != null) {
            activity.cyclePopup.dismiss();
        }
    }
}
