/*
 * Closes the guide screen: a click first stores the guide-shown flag in UserSettings, then asks
 * NaviActivity to enter the main activity.
 */
package me.gold.day.android.ui;

import android.view.View;

import cn.calrenor.day.config.UserSettings;

class NaviDismissListener implements View.OnClickListener {
final NaviActivity activity;

NaviDismissListener(NaviActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	UserSettings.getInstance(activity.activity).setNaviShown(true);
	activity.enterMainActivity();
}

}
