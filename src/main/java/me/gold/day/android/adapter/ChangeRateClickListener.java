/*
 * Click handler that increments the adapter's clickCount, passes the new count to its listener
 * when one is set, and redraws the list.
 */
package me.gold.day.android.adapter;

import android.view.View;

class ChangeRateClickListener implements View.OnClickListener {
	final OptionalQuoteAdapter adapter;

	ChangeRateClickListener(OptionalQuoteAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		adapter.clickCount++;
		if (adapter.listener != null) {
			adapter.listener.onCountChanged(adapter.clickCount);
		}
		adapter.notifyDataSetChanged();
	}
}
