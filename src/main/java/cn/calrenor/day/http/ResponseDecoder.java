/*
 * Static helpers that turn an HTTP response or a URL into body text, reporting any failure as null
 * rather than an exception.
 */
package cn.calrenor.day.http;

import me.gold.day.android.ui.liveroom.common.NetworkClient;

import mobi.lorvirio.frameowrk.core.http.HttpResponse;
import mobi.lorvirio.frameowrk.core.http.TextResponse;

/**
 * 取得响应正文
 */
public class ResponseDecoder {

    /**
     * 200 时返回正文，否则返回 null
     */
    public static String decode(HttpResponse response) {
        // Any status other than 200, redirects included, gives null.
        if (response == null || response.getStatusCode() != 200) {
            return null;
        }
        return ((TextResponse) response).getText();
    }

    /**
     * GET 请求的正文，失败时返回 null
     */
    public static String getString(String url) {
        // Passes a null context to NetworkClient.request.
        return NetworkClient.request(null, url);
    }
}
