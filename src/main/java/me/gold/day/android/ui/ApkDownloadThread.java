/*
 * Downloads an APK from apkUrl on its own thread into a temporary file whose path comes from the
 * activity's getApkPath. On any exception it deletes that file and sends MSG_DOWNLOAD_FAILED to
 * the activity's handler.
 */
package me.gold.day.android.ui;

import java.io.File;

/**
 * 下载安装包，存为 task_ 开头的临时文件；失败时删除临时文件并通知 22
 */
class ApkDownloadThread extends Thread {

    private final WebVideoActivity activity;
    private final String apkUrl;

    ApkDownloadThread(WebVideoActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public void run() {
        File temp = new File(activity.getApkPath(activity.appName, 0));
        try {
            activity.downloadFile(apkUrl, temp.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            activity.handler.sendEmptyMessage(WebVideoActivity.MSG_DOWNLOAD_FAILED);
        }
    }
}
