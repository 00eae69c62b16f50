/*
 * Finishes OiLSilverDetailActivity when the attached view is clicked, closing that screen.
 */
package me.gold.day.android.ui;

import android.view.View;

class OiLSilverCloseListener implements View.OnClickListener {
final OiLSilverDetailActivity activity;

OiLSilverCloseListener(OiLSilverDetailActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	activity.finish();
}

}
