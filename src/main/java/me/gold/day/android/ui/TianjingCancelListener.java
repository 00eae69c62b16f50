/*
 * Dialog button callback with an empty body: pressing it changes nothing in the activity.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;

class TianjingCancelListener implements DialogInterface.OnClickListener {
final PortOptional4TianjingActivity activity;

TianjingCancelListener(PortOptional4TianjingActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {

}

}
