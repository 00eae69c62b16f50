/*
 * Splash screen: it shows the welcome image saved by an earlier launch, starts a task to refresh
 * that image and a thread for the channel check, then moves on after SPLASH_MILLIS. A returning
 * user goes through LoadingHandler message 0, and a first launch goes through CheckLoginTimerTask
 * on the Timer. refreshImage and saveImage share the WELCOME_FILE name in the app's files
 * directory, so deleting that file is what makes the next save download again.
 */
package me.gold.day.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.AppUrls;
import cn.calrenor.day.config.UserSettings;
import me.gold.day.android.base.BaseActivity;

/**
 * 启动页：显示上次保存的欢迎图并在后台更新它，检查渠道的新闻开关，稍后第一次启动进入引导页，以后进入主页
 */
public class LoadingActivity extends BaseActivity {
    public static final String TAG = "LoadingActivity";
    static final String WELCOME_FILE = "WELOCME_LOCAL_FILE_NAME";
    static final long SPLASH_MILLIS = 2000;

    LoadingActivity self = this;
    boolean showNews = true;
    private final Timer timer = new Timer();
    private final LoadingHandler handler = new LoadingHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the full-screen style applies when the window
        // is created.
        setTheme(R.Style.NoTitleBarFullscreen);
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.loading);
        File saved = new File(getFilesDir(), WELCOME_FILE);
        if (saved.exists()) {
            ((ImageView) findViewById(R.Id.welcome_img)).setImageBitmap(BitmapFactory.decodeFile(saved.getPath()));
        }
        new WelcomeImageTask(this, System.currentTimeMillis()).execute(AppUrls.START_PIC_1_URL);
        new ChannelCheckThread(this).start();
        if (UserSettings.getInstance(this).isLaunched()) {
            // 以后的启动带上渠道检查的结果进入主页
            handler.sendEmptyMessageDelayed(0, SPLASH_MILLIS);
        } else {
            timer.schedule(new CheckLoginTimerTask(this), SPLASH_MILLIS);
        }
    }

    @Override
    public boolean isTintEnabled() {
        return false;
    }

    /**
     * 欢迎图有更新：删掉保存的旧图，让 saveImage 重新下载
     */
    boolean refreshImage(Context context, String imgUrl) {
        // Returns false when there was no file to delete.
        return new File(context.getFilesDir(), WELCOME_FILE).delete();
    }

    /**
     * 把欢迎图下载保存为 fileName，下次启动时显示；已保存过时不再下载
     */
    boolean saveImage(Context context, String imgUrl, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            return true;
        }
        if (imgUrl == null) {
            return false;
        }
        // loadImageSync blocks until the image arrives, so this method must not run on the main
        // thread.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imgUrl);
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value 100 is ignored for lossless PNG.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
