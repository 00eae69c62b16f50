/*
 * On message 0 from the welcome screen, closes LoadingActivity, marks the app launched and opens
 * MainActivity with isShowNews set to the activity's showNews flag. Other message codes are
 * ignored.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.calrenor.day.config.UserSettings;

/**
 * 欢迎页面跳转handler
 */
class LoadingHandler extends Handler
{
    private final LoadingActivity activity;

    LoadingHandler(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            activity.self.finish();
            UserSettings.getInstance(activity.self).setLaunched(true);
            activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class).putExtra("isShowNews", activity.showNews));
        }
    }
}
