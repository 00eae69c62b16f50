/*
 * Thin wrappers over android.util.Log. print writes at warning level and log at verbose level,
 * while debug does the same as d.
 */
package me.gold.day.android.ui.liveroom.common;

import android.util.Log;

/**
 * 日志输出
 */
public class LiveRoomLog {

    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.w(tag, msg);
    }
}
