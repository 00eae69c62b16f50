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
	// cycleIndex and applyCycle share the value. The first period argument is "15", unlike the
	// "5m"-style pairs elsewhere.
	activity.cycleIndex = 2;
	activity.applyCycle(2);
	if (activity.selectedOptional != null) {
		activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "15", "15m");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
