/*
 * Opens RemindActivity from the add button, passing all of the fragment's arguments, including
 * "fangshi", as intent extras.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import me.gold.day.android.ui.RemindActivity;

class OpenRemindListener implements View.OnClickListener {

	OpenRemindListener(RemindListFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), RemindActivity.class);
		intent.putExtras(fragment.getArguments());
		fragment.startActivity(intent);
	}

	final RemindListFragment fragment;
}
