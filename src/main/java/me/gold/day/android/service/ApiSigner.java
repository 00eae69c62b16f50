/*
 * Signs a parameter map as the lowercase MD5 of its encoded form, so the result depends on the
 * map's iteration order. The second variant drops the password key before signing.
 */
package me.gold.day.android.service;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import me.gold.day.android.ui.liveroom.common.NetworkClient;
import mobi.lorvirio.frameowrk.core.codec.CodecUtil;

/**
 * 请求签名：按参数顺序拼成的表单串的 MD5（小写）
 */
public class ApiSigner {

    public static String signParams(Context context, Map<String, String> params) {
        return CodecUtil.md5OfString(NetworkClient.encode(params)).toLowerCase();
    }

    /**
     * 同 signParams，但不含 password 参数
     */
    public static String signParamsNoPassword(Context context, Map<String, String> params) {
        // The copy leaves the caller's map unchanged and keeps the source's iteration order, which
        // the signature depends on.
        Map<String, String> signed = new LinkedHashMap<String, String>(params);
        signed.remove("password");
        return signParams(context, signed);
    }
}
