package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingKline4HClickListener implements View.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingKline4HClickListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity, "kline_cycle_horizontal", "4时_4H");
	activity.cycleText.setText("4H");
	// cycleIndex and applyCycle share the value, paired with the 4H label. The popup closes even with
	// no selection.
	activity.cycleIndex = 5;
	activity.applyCycle(5);
	if (activity.selectedOptional != null) {
		activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "4h", "4h");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
