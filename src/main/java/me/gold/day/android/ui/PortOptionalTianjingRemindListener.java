/*
 * Gives PortOptional4TianjingActivity the same reminder hand-off: with a product selected, the
 * click starts LoginActivity flagged rect_remind and carrying its symbol, name and prices;
 * otherwise nothing happens.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PortOptionalTianjingRemindListener implements
		android.content.DialogInterface.OnClickListener {
	final PortOptional4TianjingActivity activity;

	PortOptionalTianjingRemindListener(PortOptional4TianjingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.selectedOptional != null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("flag", "rect_remind");
			intent.putExtra("symbol", activity.selectedOptional.getTreaty());
			intent.putExtra("name", activity.selectedOptional.getTitle());
			// Empty price strings become "0" before parsing to double, and CurrentPrice reuses the
			// sell price value.
			intent.putExtra("BuyPrice", Double.parseDouble("".equals(activity.selectedOptional.getBuyone()) ? "0" : activity.selectedOptional.getBuyone()));
			intent.putExtra("SalePrice", Double.parseDouble("".equals(activity.selectedOptional.getSellone()) ? "0" : activity.selectedOptional.getSellone()));
			intent.putExtra("CurrentPrice", Double.parseDouble("".equals(activity.selectedOptional.getSellone()) ? "0" : activity.selectedOptional.getSellone()));
			activity.startActivity(intent);
		}
	}
}
