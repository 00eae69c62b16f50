/*
 * Leaves the guide for login: the click stores the guide-shown flag, starts LoginActivity with
 * gohome set to true, then finishes NaviActivity so Back does not return to the guide.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.view.View;

import cn.calrenor.day.config.UserSettings;

/**
 * 登录按钮点击事件
 * 
 */
class NaviLoginClickListener implements View.OnClickListener {
final NaviActivity activity;

NaviLoginClickListener(NaviActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	UserSettings.getInstance(activity.activity).setNaviShown(true);
	activity.startActivity(new Intent(activity.activity, LoginActivity.class).putExtra("gohome", true));
	activity.finish();
}

}
