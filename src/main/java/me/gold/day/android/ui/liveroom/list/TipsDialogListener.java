/*
 * Listener for the tips dialog button. Its onClick is empty, so pressing the button only closes
 * the dialog.
 */
package me.gold.day.android.ui.liveroom.list;

import android.content.DialogInterface;

class TipsDialogListener implements DialogInterface.OnClickListener {
	final IndexLiveFragment outer;

	TipsDialogListener(IndexLiveFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
