/*
 * Timer callback that closes LoadingActivity, opens MainActivity and then marks the app launched,
 * with no first-launch check routing to navigation.
 */
package me.gold.day.android.ui;

import android.content.Intent;

import java.util.TimerTask;

import cn.calrenor.day.config.UserSettings;

/**
 * 跳转到主页
 */
class MainTimerTask extends TimerTask {
    
	private final LoadingActivity activity;
	
	MainTimerTask(LoadingActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
        activity.self.finish();
        activity.startActivity(new Intent(activity.self, MainActivity.class));
        UserSettings.getInstance(activity.self).setLaunched(true);
    }
}
