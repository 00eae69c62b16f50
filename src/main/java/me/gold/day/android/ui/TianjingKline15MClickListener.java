package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingKline15MClickListener implements View.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingKline15MClickListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity, "kline_cycle_horizontal", "15分_15M");
	activity.cycleText.setText("15M");
	// cycleType and setCycle share the value. The first period argument is "15", unlike the
	// "5m"-style pairs elsewhere.
	activity.cycleType = 2;
	activity.setCycle(2);
	if (activity.selected != null) {
		activity.loadKline(activity.selected.getTreaty(), activity.selected.getType(), "15", "15m");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
