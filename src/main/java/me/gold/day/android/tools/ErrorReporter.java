/*
 * Logs an error with its stack trace; when no message is given, the error's own text is used
 * instead.
 */
package me.gold.day.android.tools;

import android.content.Context;
import android.util.Log;

/**
 * 记录捕获的异常
 */
public class ErrorReporter {

    public static void report(Context context, String message, Throwable error) {
        Log.e("ErrorReporter", message == null ? String.valueOf(error) : message, error);
    }
}
