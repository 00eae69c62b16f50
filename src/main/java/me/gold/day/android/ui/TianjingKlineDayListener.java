package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TianjingKlineDayListener implements View.OnClickListener {
	final PortOptional4TianjingActivity activity;

	TianjingKlineDayListener(PortOptional4TianjingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackEvent(activity, "kline_cycle_horizontal", "日线_1D");
		activity.cycleText.setText("1D");
		// cycleIndex and applyCycle take the same value, paired with the 1D label. The popup closes
		// even with no selection.
		activity.cycleIndex = 6;
		activity.applyCycle(6);
		if (activity.selectedOptional != null) {
			activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "1d", "1d");
		}
		if (activity.cyclePopup != null) {
			activity.cyclePopup.dismiss();
		}
	}
}
