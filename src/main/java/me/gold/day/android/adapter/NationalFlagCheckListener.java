/*
 * Check-box listener tied to one row position: it stores the new checked state in the adapter's
 * array at that position, then notifies the adapter's listener if one is set.
 */
package me.gold.day.android.adapter;

import android.widget.CompoundButton;

class NationalFlagCheckListener implements CompoundButton.OnCheckedChangeListener {
	final NationalFlagAdapter adapter;

	final int position;

	NationalFlagCheckListener(NationalFlagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkedStates[position] = isChecked;
		if(adapter.listener!=null){
			adapter.listener.onCheckChanged();
		}
	}
}
