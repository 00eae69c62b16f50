/*
 * Thin wrappers that forward events to Umeng's MobclickAgent; the one-argument trackEvent sends a
 * null label, and the other overloads pass the label through unchanged.
 */
package me.gold.day.android.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }
}
