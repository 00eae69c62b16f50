/*
 * Switches the chart to the intraday timeline: logs the tap, sets the cycle label, resets the
 * cycle to 0 and, with a product selected, loads that product's timeline.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingTimelineClickListener implements View.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingTimelineClickListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity, "kline_cycle_horizontal", "分时_1M");
	activity.cycleText.setText("分时");
	activity.cycleIndex = 0;
	activity.applyCycle(0);
	if (activity.selectedOptional != null) {
		// The timeline uses the static loader with "currentDay" rather than loadKline. cycleIndex
		// and applyCycle both take 0.
		PortOptional4TianjingActivity.loadTimeline(activity, activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "currentDay");
	}
	// The popup closes whether or not a product was selected.
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
