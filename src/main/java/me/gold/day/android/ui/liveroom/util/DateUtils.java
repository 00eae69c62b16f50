/*
 * Converts between Date and text with SimpleDateFormat in the device's default time zone. A new
 * formatter is built on every call, and parsing failures come back as null, or as 0 from toMillis.
 */
package me.gold.day.android.ui.liveroom.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化与解析（本机时区）
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatTime(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * 解析失败时返回 null
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转为毫秒，解析失败时返回 0
     */
    public static long toMillis(String text) {
        // A result of 0 therefore stands for any text that does not match the pattern.
        Date date = parse(text, "yyyy-MM-dd HH:mm:ss");
        return date == null ? 0 : date.getTime();
    }
}
