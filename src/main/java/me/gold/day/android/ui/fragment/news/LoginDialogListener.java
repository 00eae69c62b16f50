/*
 * Handles the login prompt button that MacroHotFragment shows to users with no stored user info,
 * by starting LoginActivity from the fragment's host activity.
 */
package me.gold.day.android.ui.fragment.news;

import android.content.DialogInterface;
import android.content.Intent;

import me.gold.day.android.ui.LoginActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
	final MacroHotFragment fragment;

	LoginDialogListener(MacroHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(intent);
	}
}
