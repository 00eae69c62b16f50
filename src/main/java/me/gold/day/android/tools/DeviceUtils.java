/*
 * Copies the screen size in pixels, the Android ID and the package name into the shared AppContext
 * singleton; it must run before any code reads these values from AppContext.
 */
package me.gold.day.android.tools;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import mobi.lorvirio.frameowrk.core.context.AppContext;

/**
 * 把设备信息（屏幕尺寸、设备号、包名）记入框架的全局上下文
 */
public class DeviceUtils {

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        AppContext appContext = AppContext.getInstance();
        appContext.setScreenSize(dm.widthPixels, dm.heightPixels);
        appContext.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        appContext.setPackageName(context.getPackageName());
    }
}
