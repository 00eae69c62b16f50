/*
 * Leaves the guide for phone registration: the click is logged to EventTracker with the app name
 * as label, the guide-shown flag is stored, ReginputPhoneAct starts with gohome true, and
 * NaviActivity finishes.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.view.View;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import me.gold.day.android.tools.EventTracker;
import me.gold.day.android.ui.register.ReginputPhoneAct;

/**
 * 注册按钮点击事件
 * 
 */
class NaviRegisterClickListener implements View.OnClickListener {
final NaviActivity activity;

NaviRegisterClickListener(NaviActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	EventTracker.trackEvent(activity.activity, "nav_btn_register", activity.activity.getString(R.String.app_name));
	UserSettings.getInstance(activity.activity).setNaviShown(true);
	activity.startActivity(new Intent(activity.activity, ReginputPhoneAct.class).putExtra("gohome", true));
	activity.finish();
}

}
