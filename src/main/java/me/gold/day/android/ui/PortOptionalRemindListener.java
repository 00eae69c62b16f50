package me.gold.day.android.ui;

import android.content.DialogInterface;
import android.content.Intent;

class PortOptionalRemindListener implements
		android.content.DialogInterface.OnClickListener {
	final PortOptionalActivity activity;

	PortOptionalRemindListener(PortOptionalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Does nothing without a selected quote.
		if (activity.selected != null) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("flag", "rect_remind");
			intent.putExtra("symbol", activity.selected.getTreaty());
			intent.putExtra("name", activity.selected.getTitle());
			// Empty price strings become 0 before parsing. A null or other non-numeric value still
			// throws.
			intent.putExtra("BuyPrice", Double.parseDouble("".equals(activity.selected.getBuyone()) ? "0" : activity.selected.getBuyone()));
			intent.putExtra("SalePrice", Double.parseDouble("".equals(activity.selected.getSellone()) ? "0" : activity.selected.getSellone()));
			// CurrentPrice is taken from the sell price.
			intent.putExtra("CurrentPrice", Double.parseDouble("".equals(activity.selected.getSellone()) ? "0" : activity.selected.getSellone()));
			activity.startActivity(intent);
		}
	}
}
