package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.NewInfoBean;

class NewsHandler extends Handler {
    final ShowNewsActivity activity;

    NewsHandler(ShowNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is dismissed for every message. Code 30 shows the news bean in the saved font size
     * and code 20 hides the web view.
     */
    public void handleMessage(Message msg) {
        activity.dismissProgress();
        if (msg.what == 30) {
            activity.showNews((NewInfoBean) msg.obj, UserSettings.getInstance(activity).isLargeTextEnabled());
        }
        if (msg.what == 20) {
            // 8 is View.GONE, so the web view also gives up its layout space.
            activity.webView.setVisibility(8);
        }
        if (msg.what == 1000) {
        }
    }
}
