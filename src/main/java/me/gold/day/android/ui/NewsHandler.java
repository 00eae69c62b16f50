package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.NewInfoBean;
import me.gold.day.android.callback.BaseMessageCallback;

class NewsHandler extends Handler {
    final ShowNewsActivity activity;

    NewsHandler(ShowNewsActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is dismissed for every message. MSG_NEWS shows the news bean in the saved font size
     * and MSG_FAILED hides the web view.
     */
    public void handleMessage(Message msg) {
        activity.dismissProgress();
        if (msg.what == BaseMessageCallback.MSG_NEWS) {
            activity.showNews((NewInfoBean) msg.obj, UserSettings.getInstance(activity).isLargeTextEnabled());
        }
        if (msg.what == BaseMessageCallback.MSG_FAILED) {
            // GONE, so the web view also gives up its layout space.
            activity.webView.setVisibility(View.GONE);
        }
        if (msg.what == 1000) {
        }
    }
}
