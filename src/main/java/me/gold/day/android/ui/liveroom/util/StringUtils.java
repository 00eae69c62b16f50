/*
 * Null-defaulting helpers for strings: four names that all delegate to valueOrDefault, plus
 * resolveUrl, which also treats blank text as missing.
 */
package me.gold.day.android.ui.liveroom.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * value 为 null 时返回 def
     */
    public static String valueOrDefault(String value, String def) {
        return value == null ? def : value;
    }

    public static String defaultIfNull(String value, String def) {
        return valueOrDefault(value, def);
    }

    public static String nullToDefault(String value, String def) {
        return valueOrDefault(value, def);
    }

    public static String orDefault(String value, String def) {
        return valueOrDefault(value, def);
    }

    /**
     * 传入的地址为空时使用默认地址
     */
    public static String resolveUrl(String url, String def) {
        // Blank includes whitespace only: "   " returns def, while " a " is returned unchanged and
        // untrimmed.
        return url == null || url.trim().length() == 0 ? def : url;
    }
}
