/*
 * Handles a tap on a row's top button in the edit list. It moves that row's Optional to the front
 * and rotates the check marks to match. It then redraws the list and saves the new order through
 * AppInitializer, showing a toast only when the save reports success. The position is the one
 * captured when the row was bound.
 */
package me.gold.day.android.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Toast;

import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.helper.AppInitializer;

/**
 * Edit optional TopImage click listener
 * 
 */
class TopClickListener implements View.OnClickListener {

	/** Position */
	final int position;

	/** Adapter */
	final EditOptionalAdapter adapter;

	/** Optional */
	final Optional optional;

	/**
	 * Constructor
	 * 
	 * @param adapter EditOptionalAdapter
	 * @param optional Optional
	 * @param position int
	 */
	TopClickListener(final EditOptionalAdapter adapter, 
			final Optional optional,
			final int position) {
		this.adapter = adapter;
		this.optional = optional;
		this.position = position;
	}

	/** 
	 * {@inheritDoc}
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onClick(final View v) {
		// Removing and then inserting at index 0 moves the item to the front; moveItem applies the
		// same rotation to checked so the marks stay with their items.
		adapter.removeItem(optional);
		adapter.insertItem(optional, 0);
		adapter.moveItem(position, 0);
		adapter.notifyDataSetChanged();
		// The whole reordered list is saved. A duration of 0 is Toast.LENGTH_SHORT, and nothing is
		// shown when the save returns false.
		if (new AppInitializer(adapter.context).saveOptionals(adapter.items)) {
			Toast.makeText(adapter.context, 
					optional.getTitle() + "置顶成功", 0).show();
		}
	}
	
}
