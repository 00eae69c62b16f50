/*
 * Closes LawActivity when the attached view is clicked, whichever view that is.
 */
package me.gold.day.android.ui;

import android.view.View;

class LawFinishClickListener implements View.OnClickListener
{
	private LawActivity activity;

	LawFinishClickListener(LawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
