package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingKline1HClickListener implements View.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingKline1HClickListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity, "kline_cycle_horizontal", "时线_1H");
	activity.cycleText.setText("1H");
	// cycleIndex and applyCycle share the value, paired with the 1H label. The popup closes even with
	// no selection.
	activity.cycleIndex = 4;
	activity.applyCycle(4);
	if (activity.selectedOptional != null) {
		activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "1h", "1h");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
