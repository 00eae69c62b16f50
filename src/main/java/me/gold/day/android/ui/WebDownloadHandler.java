/*
 * Hands every download link from the web page to the system as a view Intent, so WebActivity
 * itself never downloads anything.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给系统（浏览器或下载管理）打开
 */
class WebDownloadHandler implements DownloadListener {

    private final WebActivity activity;

    WebDownloadHandler(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The user agent, content disposition, type and length are ignored; only the URL is passed
        // on.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
