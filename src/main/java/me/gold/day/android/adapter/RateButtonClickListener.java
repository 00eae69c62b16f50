/*
 * Counts taps on a row's change button in the adapter's shared clickCount, reports the new total
 * to the adapter's listener if one is set, then redraws the list.
 */
package me.gold.day.android.adapter;

import android.view.View;

class RateButtonClickListener implements View.OnClickListener {
	final OptionalRateAdapter rateAdapter;

	RateButtonClickListener(final OptionalRateAdapter rateAdapter) {
		this.rateAdapter = rateAdapter;
	}

	@Override
	public void onClick(View v) {
		rateAdapter.clickCount++;
		if (rateAdapter.listener != null) {
			rateAdapter.listener.onCountChanged(rateAdapter.clickCount);
		}
		rateAdapter.notifyDataSetChanged();
	}
}
