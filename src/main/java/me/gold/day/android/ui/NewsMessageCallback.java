/*
 * Passes every message it receives to the shared static ShowNewsActivity handler, then returns
 * whatever the base callback's own handling returns.
 */
package me.gold.day.android.ui;

import android.app.Activity;
import android.os.Message;

import me.gold.day.android.callback.BaseMessageCallback;

class NewsMessageCallback extends BaseMessageCallback {
    final ShowNewsActivity activity;

    NewsMessageCallback(ShowNewsActivity activity, String id, Activity host, String apiUrl) {
        super(id, host, apiUrl);
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Called directly rather than posted, so it runs on the calling thread and finishes before
        // super sees the message.
        ShowNewsActivity.handler.handleMessage(msg);
        return super.handleMessage(msg);
    }
}
