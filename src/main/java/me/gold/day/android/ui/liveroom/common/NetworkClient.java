/*
 * Performs HTTP requests through the framework HttpClient and returns the response text, attaching
 * the app's request headers when a context is given. fetch does the work and throws HttpException.
 * request and getStringWithParams go through fetchQuietly, which logs the failure and returns
 * null, so callers only need to test for null. encode builds the URL-encoded form used both as a
 * POST body and as a query string.
 */
package me.gold.day.android.ui.liveroom.common;

import android.content.Context;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.http.ResponseDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import mobi.lorvirio.frameowrk.core.http.HttpClient;
import mobi.lorvirio.frameowrk.core.http.HttpException;
import mobi.lorvirio.frameowrk.core.http.TextResponse;

/**
 * 网络请求：返回响应正文，非 200 或出错时返回 null
 */
public class NetworkClient {

    private static final String TAG = "NetworkClient";
    private static final int TIMEOUT = 15000;

    /**
     * GET（params 不为 null 时拼到地址后）或表单 POST；context 为 null 时不带应用的请求头
     */
    public static String fetch(Context context, String url, Map<String, String> params, boolean post) throws HttpException {
        Map<String, String> headers = context == null ? null : UserSettings.getInstance(context).getRequestHeaders();
        HttpClient client = new HttpClient(TextResponse.class);
        if (post) {
            // POST sends the encoded params as the body even when params is null, which encodes to
            // an empty string.
            return ResponseDecoder.decode(client.post(url, headers, encode(params), "UTF-8", TIMEOUT, TIMEOUT));
        }
        if (params != null && !params.isEmpty()) {
            // A URL that already has a query gets & instead of ?, so a URL ending in ?a=1 with
            // params b=2 ends in ?a=1&b=2.
            url += (url.contains("?") ? "&" : "?") + encode(params);
        }
        return ResponseDecoder.decode(client.get(url, headers, "UTF-8", TIMEOUT, TIMEOUT));
    }

    public static String request(Context context, String url) {
        return fetchQuietly(context, url, null, false);
    }

    /**
     * This overload posts; the GET variant with params is getStringWithParams.
     */
    public static String request(Context context, String url, Map<String, String> params) {
        return fetchQuietly(context, url, params, true);
    }

    public static String getStringWithParams(Context context, String url, Map<String, String> params) {
        return fetchQuietly(context, url, params, false);
    }

    private static String fetchQuietly(Context context, String url, Map<String, String> params, boolean post) {
        try {
            return fetch(context, url, params, post);
        } catch (HttpException e) {
            // The code and detail are logged at warning level together with the URL before null is
            // returned.
            LiveRoomLog.print(TAG, url + " failed: " + e.getCode() + " " + e.getDetail());
            return null;
        }
    }

    public static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // Keys and values are encoded as UTF-8, and a null value becomes empty, so b
                    // mapped to null yields b=.
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
