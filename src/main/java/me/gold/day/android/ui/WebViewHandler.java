/*
 * Routes web page navigation for the web screen. Links starting with tel: open the phone dialer
 * instead of loading. Every other URL, null included, goes to the default WebViewClient handling.
 * Page start, page finish and errors are logged after the default behaviour has run.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

class WebViewHandler extends WebViewClient {
    final WebActivity activity;

    WebViewHandler(WebActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The scheme test trims whitespace first, so " tel:12-34" also counts as a phone link.
        if (url == null || !url.trim().startsWith("tel:")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Strips the scheme. The rest has its dashes removed before the dial intent is built.
        String number = url.replace("tel:", "");
        try {
            number = CryptoUtil.replace(number, "-", "");
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the WebView the link was handled, so the tel: address is never
        // loaded as a page, even when starting the dialer failed.
        return true;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LiveRoomLog.debug("WebActivity", "onPageStarted");
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LiveRoomLog.debug("WebActivity", "onPageFinished");
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LiveRoomLog.debug("WebActivity", "onReceivedError");
    }
}
