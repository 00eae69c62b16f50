/*
 * Skips the guide: like the dismiss button, it stores the shown flag in UserSettings before
 * entering the main activity.
 */
package me.gold.day.android.ui;

import android.view.View;

import cn.calrenor.day.config.UserSettings;

class NaviSkipListener implements View.OnClickListener {
final NaviActivity activity;

NaviSkipListener(NaviActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	UserSettings.getInstance(activity.activity).setNaviShown(true);
	activity.enterMainActivity();
}

}
