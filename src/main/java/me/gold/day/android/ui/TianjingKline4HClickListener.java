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
	// cycleType and setCycle share the value, paired with the 4H label. The popup closes even with
	// no selection.
	activity.cycleType = 5;
	activity.setCycle(5);
	if (activity.selected != null) {
		activity.loadKline(activity.selected.getTreaty(), activity.selected.getType(), "4h", "4h");
	}
	if (activity.cyclePopup != null) {
		activity.cyclePopup.dismiss();
	}
}

}
