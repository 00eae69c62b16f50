/*
 * Back button of the download dialog: sets the activity's cancelDownload flag, then posts
 * MSG_DOWNLOAD_CANCEL so DownloadProgressHandler closes the dialog with a cancel toast.
 */
package me.gold.day.android.ui;

import android.view.View;

/**
 * 下载框的返回按钮：停止下载并关闭下载框
 */
class DownloadCancelListener implements View.OnClickListener {

    private final WebVideoActivity activity;

    DownloadCancelListener(WebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDownload = true;
        activity.handler.sendEmptyMessage(WebVideoActivity.MSG_DOWNLOAD_CANCEL);
    }
}
