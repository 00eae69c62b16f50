/*
 * Drives the web screen's progress indicator from page load progress. JavaScript alerts fall
 * through to the default WebChromeClient handling.
 */
package me.gold.day.android.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class WebChromeHandler extends WebChromeClient {
    final WebActivity activity;

    WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The isProgressShowing check keeps each partial update, such as 30 and then 60, from
        // opening the indicator again.
        if (newProgress < 100 && !activity.isProgressShowing()) {
            activity.showProgress("加载中...");
        }
        // Only an exact 100 closes the indicator and writes the log line.
        if (newProgress == 100) {
            LiveRoomLog.info("WebActivity", "newProgress == 100");
            activity.dismissProgress();
        }
    }
}
