package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingKline5MClickListener implements View.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingKline5MClickListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity, "kline_cycle_horizontal", "5分_5M");
	activity.cycleText.setText("5M");
	// cycleIndex and applyCycle share the value, paired with the 5M label. The popup closes even with
	// no selection.
	activity.cycleIndex = 1;
	activity.applyCycle(1);
	if (activity.selectedOptional != null) {
		activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "5m", "5m");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
