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
	activity.cycleType = 0;
	activity.setCycle(0);
	if (activity.selected != null) {
		// The timeline uses the static loader with "currentDay" rather than loadKline. cycleType
		// and setCycle both take 0.
		PortOptional4TianjingActivity.loadTimeline(activity, activity.selected.getTreaty(), activity.selected.getType(), "currentDay");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
