/*
 * Null-tolerant readers over org.json objects; each returns the default when the object is null or
 * the key is absent or holds JSON null.
 */
package cn.calrenor.day.helper;

import org.json.JSONObject;

/**
 * 读取 JSON 字段，缺失、为 null 或类型不符时返回默认值
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key, String def) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return def;
        }
        // optString still converts non-string values, so a number 5 comes back as "5".
        return json.optString(key, def);
    }

    public static int getInt(JSONObject json, String key, int def) {
        // isNull is also true for an absent key, so no separate has check is needed here.
        if (json == null || json.isNull(key)) {
            return def;
        }
        return json.optInt(key, def);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean def) {
        if (json == null || json.isNull(key)) {
            return def;
        }
        return json.optBoolean(key, def);
    }
}
