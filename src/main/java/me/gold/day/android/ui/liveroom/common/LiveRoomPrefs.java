/*
 * Reads and writes values in a private shared-preferences file named liveroom, and picks a
 * directory for stored files.
 */
package me.gold.day.android.ui.liveroom.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 列表刷新时间、缓存等的存取，以及下载目录
 */
public class LiveRoomPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("liveroom", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        // apply writes to disk in the background. The new value is visible to later reads at once,
        // but the write itself is not confirmed.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStoragePath(Context context) {
        // External app files are preferred. When that directory returns null, internal files are
        // used instead.
        return context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null).getPath()
                : context.getFilesDir().getPath();
    }
}
