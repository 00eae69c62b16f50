/*
 * Switches the chart to the daily cycle when tapped. It logs the event, sets the label and cycle
 * index, reloads the kline with period "1d" when a product is selected, and closes the popup.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class Kline1DayClickListener implements View.OnClickListener {
    final PortOptionalActivity activity;

    Kline1DayClickListener(PortOptionalActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        EventTracker.trackEvent(activity, "kline_cycle_horizontal", "日线_1D");
        activity.cycleText.setText("1D");
        // The cycle listeners here use 0 for time share, 1 for 15M, 2 for 1H, 3 for 4H and 4 for
        // 1D.
        activity.cycleIndex = 4;
        activity.applyCycle(4);
        if (activity.selectedOptional != null) {
            activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "1d", "TAB_DAYS");
        }
        if (activity.cyclePopup != null) {
            activity.cyclePopup.dismiss();
        }
    }
}
