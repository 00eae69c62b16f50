/*
 * Timer callback that closes LoadingActivity and routes the user. If the app was launched before,
 * it opens MainActivity. Otherwise it first marks the app launched and then opens NaviActivity, so
 * later runs take the MainActivity branch.
 */
package me.gold.day.android.ui;

import android.content.Intent;

import java.util.TimerTask;

import cn.calrenor.day.config.UserSettings;

/**
 * 启动后跳转到主页或导航页
 */
class CheckLoginTimerTask extends TimerTask {
    
	private final LoadingActivity activity;
	
	CheckLoginTimerTask(LoadingActivity activity) {
		this.activity = activity;
	}
    public void run() {
        if (UserSettings.getInstance(activity.self).isLaunched()) {
            activity.self.finish();
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
        } else {
            UserSettings.getInstance(activity.self).setLaunched(true);
            activity.self.finish();
            activity.startActivity(new Intent(activity.getApplicationContext(), NaviActivity.class));
        }
    }
}
