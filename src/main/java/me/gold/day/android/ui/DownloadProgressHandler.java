/*
 * Drives the download dialog on the main thread from messages posted for WebVideoActivity: the
 * size and progress messages update the progress bar and percentage text, and the end, cancel and
 * failure messages close the dialog. It reads the dialog and appName straight from the activity's
 * package-visible fields, so each message sees whatever dialog the activity holds at that moment.
 */
package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import cn.calrenor.day.api.R;

/**
 * 下载框的进度：17 开始，18 文件大小，19 已下载的字节数，20 完成（临时文件改为正式文件名后安装），21 取消，22 失败
 */
class DownloadProgressHandler extends Handler {

    private final WebVideoActivity activity;

    DownloadProgressHandler(WebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both views are looked up again for every message and are null once downloadDialog is
        // null; in that case the UI updates below are skipped, but the end case still renames and
        // installs.
        ProgressBar bar = activity.downloadDialog == null ? null : (ProgressBar) activity.downloadDialog.findViewById(R.Id.progress_bar);
        TextView percent = activity.downloadDialog == null ? null : (TextView) activity.downloadDialog.findViewById(R.Id.tip);
        switch (msg.what) {
            case WebVideoActivity.MSG_DOWNLOAD_START:
                if (percent != null) {
                    percent.setText("0%");
                }
                break;
            case WebVideoActivity.MSG_FILE_SIZE:
                if (bar != null) {
                    bar.setMax(msg.arg2);
                }
                break;
            case WebVideoActivity.MSG_PROGRESS:
                if (bar != null) {
                    bar.setProgress(msg.arg1);
                }
                if (percent != null) {
                    // arg2 carries the total size and arg1 the bytes so far. The 100L makes the
                    // product a long, so large files don't overflow int: arg1 512 and arg2 2048
                    // give 51200 / 2048 = 25, shown as "25%".
                    percent.setText((int) (100L * msg.arg1 / msg.arg2) + "%");
                }
                break;
            case WebVideoActivity.MSG_DOWNLOAD_END:
                dismiss();
                new File(activity.getApkPath(activity.appName, 0)).renameTo(new File(activity.getApkPath(activity.appName, msg.what)));
                activity.installApk(activity.appName);
                break;
            case WebVideoActivity.MSG_DOWNLOAD_CANCEL:
                dismiss();
                activity.showToast("已取消下载");
                break;
            case WebVideoActivity.MSG_DOWNLOAD_FAILED:
                dismiss();
                activity.showToast("下载失败");
                break;
            default:
                break;
        }
    }

    private void dismiss() {
        if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
            activity.downloadDialog.dismiss();
        }
    }
}
