package me.gold.day.android.adapter;

import android.widget.CompoundButton;

/**
 * Edit optional CheckBox changed listener
 * 
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	/** Position */
	final int position;

	/** Adapter */
	final EditOptionalAdapter adapter;

	/**
	 * Constructor
	 * 
	 * @param adapter EditOptionalAdapter
	 * @param position int
	 */
	CheckedChangeListener(final EditOptionalAdapter adapter, 
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onCheckedChanged(final CompoundButton button, 
			final boolean isChecked) {
		// Writes to the position captured when the row was bound.
		adapter.checked[position] = isChecked;
		// Throws NullPointerException if the adapter's listener was never assigned.
		adapter.listener.onChanged();
	}
	
}
