/*
 * Plays web content, typically video, in a WebView and turns page events into native actions.
 * "tel:" links open the dialer. An APK download opens a non-cancelable progress dialog, and a
 * background ApkDownloadThread streams the file through downloadFile. downloadFile posts MSG_*
 * messages to DownloadProgressHandler in a fixed order. The cancelDownload flag is shared between
 * the UI and the download thread, and appName is set from the download URL so that getApkPath and
 * installApk can name the file.
 */
package me.gold.day.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

public class WebVideoActivity extends BaseActivity {

    /**
     * What codes for messages from downloadFile to the handler: START, then FILE_SIZE, then a
     * PROGRESS for each chunk, then END. A cancel sends no END.
     */
    public static final int MSG_INIT = 16;
    public static final int MSG_FILE_SIZE = 18;
    public static final int MSG_PROGRESS = 19;
    public static final int MSG_DOWNLOAD_END = 20;
    public static final int MSG_DOWNLOAD_CANCEL = 21;
    public static final int MSG_DOWNLOAD_FAILED = 22;
    public static final int MSG_DOWNLOAD_START = 17;
    static String TAG = "WebVideoActivity";
    WebView webView = null;
    String url = null;
    WebVideoActivity activity = this;
    /**
     * Set from the UI thread to stop the read loop in downloadFile; the loop resets it to false
     * once it has honoured it, so the next download starts uncancelled.
     */
    boolean cancelDownload = false;
    Handler handler = new DownloadProgressHandler(this);
    /**
     * Default base name, replaced by the name taken from the download URL.
     */
    String appName = "cacheApp";
    Dialog downloadDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.webvideo_activity);
        this.url = getIntent().getStringExtra("url");
        this.webView = (WebView) findViewById(R.Id.webview);
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        this.webView.setWebChromeClient(new ProgressChromeClient());
        this.webView.setWebViewClient(new TelWebViewClient());
        this.webView.setDownloadListener(new ApkDownloadListener());
        this.webView.loadUrl(this.url);
    }

    private void showDownloadDialog(String apkurl) {
        try {
            // setCancelable(false) leaves the dialog's own button as the only way out while the
            // thread runs.
            this.downloadDialog = new Dialog(this.activity, R.Style.dialog_Translucent_NoTitle);
            this.downloadDialog.setContentView(R.Layout.dialog_app_download);
            this.downloadDialog.setCancelable(false);
            Button gobackBtn = (Button) this.downloadDialog.findViewById(R.Id.doback_btn);
            if (gobackBtn != null) {
                gobackBtn.setOnClickListener(new DownloadCancelListener(this));
            }
            this.downloadDialog.show();
            // The download thread starts only after the dialog is shown, so progress messages
            // always have a visible dialog to update.
            new ApkDownloadThread(this, apkurl).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getApkDir() {
        File downloadDir = new File(LiveRoomPrefs.getStoragePath(this.activity));
        // The directory is created on demand, so callers can write into the returned path straight
        // away.
        String dir = downloadDir.getPath() + File.separator + "app/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    // MSG_DOWNLOAD_END gives the final install path, any other value a "task_" prefixed one
    String getApkPath(String apkName, int what) {
        String name = "";
        // A blank name or the literal text "null" falls back to the current time in milliseconds.
        // For example, " game " with MSG_DOWNLOAD_END gives "<dir>game.apk", and any other code
        // gives "<dir>task_game.apk".
        if (apkName != null && apkName.trim().length() > 0) {
            name = apkName.trim();
            if (name.equals("null")) {
                name = "" + System.currentTimeMillis();
            }
        } else {
            name = "" + System.currentTimeMillis();
        }
        if (what == MSG_DOWNLOAD_END) {
            return getApkDir() + name + ".apk";
        }
        return getApkDir() + "task_" + name + ".apk";
    }

    final void installApk(String savePath) {
        try {
            // The argument is a base name, not a full path; getApkPath turns it into the final
            // ".apk" path.
            String path = getApkPath(savePath, MSG_DOWNLOAD_END);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // If the installer cannot be started, the final APK file is deleted.
                File apkFile = new File(getApkPath(savePath, MSG_DOWNLOAD_END));
                if (apkFile != null && apkFile.isFile()) {
                    apkFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadFile(String urlString, String filename) throws Exception {
        this.handler.sendEmptyMessage(MSG_DOWNLOAD_START);
        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
            urlString = "http://" + urlString;
        }
        URL url = new URL(urlString);
        URLConnection conn = url.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        int fileSize = conn.getContentLength();
        // A missing or zero content length aborts with an exception before any output file is
        // opened.
        if (fileSize <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        }
        if (is != null) {
            FileOutputStream fos = new FileOutputStream(filename);
            byte[] buf = new byte[1024];
            if (fileSize > 0) {
                Message msgDownLoadFileSize = this.handler.obtainMessage();
                msgDownLoadFileSize.arg2 = fileSize;
                msgDownLoadFileSize.what = MSG_FILE_SIZE;
                msgDownLoadFileSize.sendToTarget();
            }
            int downLoadFileSize = 0;
            while (true) {
                if (!this.cancelDownload) {
                    int numread = is.read(buf);
                    if (numread != -1) {
                        fos.write(buf, 0, numread);
                        // arg1 carries the cumulative byte count and arg2 the total. For a
                        // 2500-byte file, reads of 1024, 1024 and 452 send progress 1024, 2048 and
                        // 2500.
                        downLoadFileSize += numread;
                        Message msg = this.handler.obtainMessage();
                        msg.arg1 = downLoadFileSize;
                        msg.arg2 = fileSize;
                        msg.what = MSG_PROGRESS;
                        msg.sendToTarget();
                        continue;
                    }
                    // END is sent only when the stream reaches its end; a cancelled download skips
                    // it.
                    Message msgDownLoadEnd = this.handler.obtainMessage();
                    msgDownLoadEnd.what = MSG_DOWNLOAD_END;
                    msgDownLoadEnd.sendToTarget();
                } else {
                    // The cancel path clears the flag and leaves the loop without sending any
                    // message.
                    this.cancelDownload = false;
                }
                break;
            }
            try {
                is.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            // WebView.onPause is called only above API level 11.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                this.webView.onPause();
            }
            // The current page is swapped out for another page before leaving, so the old page's
            // content stops.
            this.webView.loadUrl("https://www.baidu.com/");
            navigateToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A loading indicator shows while progress is below 20 and hides at 20 or above. The
            // isProgressShowing check keeps repeated low values from opening it twice.
            if (newProgress < 20 && !WebVideoActivity.this.isProgressShowing()) {
                WebVideoActivity.this.showProgress("加载中...");
            }
            if (newProgress >= 20) {
                LiveRoomLog.log(WebVideoActivity.TAG, "newProgress == newProgress");
                WebVideoActivity.this.dismissProgress();
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            LiveRoomLog.log(WebVideoActivity.TAG, "onShowCustomView");
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, requestedOrientation, callback);
        }

        @Override
        public void onHideCustomView() {
            LiveRoomLog.log(WebVideoActivity.TAG, "onHideCustomView");
            super.onHideCustomView();
        }
    }

    class TelWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LiveRoomLog.log(WebVideoActivity.TAG, "url=" + url);
            // A tel: link is not loaded. The number after "tel:" goes through
            // CryptoUtil.replace(num, "-", "") and then to the dialer. Returning true, even when
            // that fails, stops the WebView from navigating to it.
            if (url != null && url.trim().startsWith("tel:")) {
                String num = url.replace("tel:", "");
                try {
                    String dialNumber = CryptoUtil.replace(num, "-", "");
                    WebVideoActivity.this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialNumber)));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
            // False lets the WebView load every other URL itself.
            return false;
        }
    }

    class ApkDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            if (url != null) {
                if (url.contains("/")) {
                    String name = url.substring(url.lastIndexOf("/"));
                    String fileName = name.replace("/", "");
                    if (fileName.contains("?")) {
                        fileName = fileName.substring(0, fileName.indexOf("?"));
                    }
                    if (fileName.contains(".")) {
                        fileName = fileName.substring(0, fileName.indexOf("."));
                    }
                    WebVideoActivity.this.appName = fileName;
                }
                // appName is updated for every download, but only APK mime types start the
                // download dialog.
                if ("application/vnd.android.package-archive".equalsIgnoreCase(mimetype)) {
                    WebVideoActivity.this.showDownloadDialog(url);
                }
            }
        }
    }
}
