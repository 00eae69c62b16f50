/*
 * Records the running application in a static field when the framework creates it, and sets up the
 * process-wide Universal Image Loader singleton at that point. getInstance reads the field under a
 * lock on a constant string and only constructs an instance itself if onCreate has not yet stored
 * one.
 */
package me.gold.day.android.app;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends Application {
	private static final String SYNC_LOCK = "SYNC_TAG";
	public static MyApplication instance;
    /**
     * 网络状态广播接收Action
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Application.onCreate runs before any activity or service is created, so components can
		// rely on ImageLoader being initialised.
		initImageLoader(getApplicationContext());
	}

	public static MyApplication getInstance() {
		synchronized (SYNC_LOCK) {
			if (null == instance) {
				instance = new MyApplication();
			}
			return instance;
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

    public static void initImageLoader(Context context) {
        // Priority is NORM_PRIORITY - 2 = 5 - 2 = 3. The disk cache holds 50 * 1024 * 1024 =
        // 52,428,800 bytes, with files named by an MD5 hash. LIFO serves the most recently
        // requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 MiB
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

}
