package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingKline30MClickListener implements View.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingKline30MClickListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity, "kline_cycle_horizontal", "30分_30M");
	activity.cycleText.setText("30M");
	// cycleIndex and applyCycle share the value, paired with the 30M label. The popup closes even
	// with no selection.
	activity.cycleIndex = 3;
	activity.applyCycle(3);
	if (activity.selectedOptional != null) {
		activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "30m", "30m");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
