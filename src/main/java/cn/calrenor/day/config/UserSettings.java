package cn.calrenor.day.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.lorvirio.frameowrk.core.http.HttpClient;
import mobi.lorvirio.frameowrk.core.http.HttpException;
import mobi.lorvirio.frameowrk.core.http.HttpResponse;
import mobi.lorvirio.frameowrk.core.http.TextResponse;

/**
 * 应用设置（SharedPreferences "user_settings"）以及请求的公共参数
 */
public class UserSettings {

    private final SharedPreferences prefs;

    private UserSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    /**
     * 设置都存在 SharedPreferences 里，每次取得的对象读写同一份数据
     */
    public static UserSettings getInstance(Context context) {
        return new UserSettings(context);
    }

    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public HttpResponse get(String url, Map<String, String> headers) throws HttpException {
        return new HttpClient(TextResponse.class).get(url, headers, "UTF-8", 15000, 15000);
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enabled", true);
    }

    public int getSourceId() {
        return prefs.getInt("source_id", 1);
    }

    /**
     * 每次返回一个新的可修改的参数表：时间戳和来源
     */
    public Map<String, String> getBaseParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("t", System.currentTimeMillis() + "");
        params.put("sourceId", getSourceId() + "");
        return params;
    }
}
