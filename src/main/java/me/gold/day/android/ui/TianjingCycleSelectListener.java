/*
 * Handles a pick from the vertical cycle menu. It moves the highlight from the previously selected
 * cycle view to the vertical one, then, for choice 0 or 1, logs the choice, sets the label and
 * cycleIndex, and reloads the selected product's chart through loadKline.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;

import me.gold.day.android.tools.EventTracker;

class TianjingCycleSelectListener implements DialogInterface.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingCycleSelectListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	// The old selection is dimmed before selectedCycleView is reassigned; reversing the order
	// would leave the old view highlighted.
	activity.selectedCycleView.setBackgroundColor(activity.inactiveBgColor);
	activity.selectedCycleText.setTextColor(activity.inactiveTextColor);
	activity.selectedCycleView = activity.verticalCycleView;
	activity.selectedCycleText = activity.verticalCycleText;
	activity.selectedCycleView.setBackgroundColor(activity.activeBgColor);
	activity.selectedCycleText.setTextColor(activity.activeTextColor);
	// Any other index keeps the new highlight but changes no label, index or data.
	switch (which) {
	case 0:
		EventTracker.trackEvent(activity, "kline_cycle_vertical", "15分_15M");
		activity.verticalCycleText.setText("15分");
		activity.cycleIndex = 2;
		if (activity.selectedOptional != null) {
			activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "15", "15m");
		}
		break;
	case 1:
		EventTracker.trackEvent(activity, "kline_cycle_vertical", "4时_4H");
		activity.verticalCycleText.setText("4时");
		activity.cycleIndex = 5;
		if (activity.selectedOptional != null) {
			activity.loadKline(activity.selectedOptional.getTreaty(), activity.selectedOptional.getType(), "4h", "4h");
		}
		break;
	}
}
}
