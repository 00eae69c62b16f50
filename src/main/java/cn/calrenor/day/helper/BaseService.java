/*
 * Base for remote services that hold a context: post and getJson send requests through
 * NetworkClient and turn its HttpException into ApiRequestException, parseJson maps a body onto a
 * class with Gson, and parseResult reads the generic success, errorInfo, errorCode and data
 * envelope with org.json. The parse methods never throw; they report a missing or malformed body
 * by returning null.
 */
package cn.calrenor.day.helper;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.entity.response.AliApiResult;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Map;

import me.gold.day.android.ui.liveroom.common.NetworkClient;
import mobi.lorvirio.frameowrk.core.http.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程接口的公共部分：请求，以及把返回的 JSON 解析为对象
 */
public class BaseService {

    protected Context context;

    public BaseService(Context context) {
        this.context = context;
    }

    /**
     * 表单 POST，返回正文（非 200 时为 null）；网络出错时抛出 ApiRequestException
     */
    public String post(Map<String, String> params, String url) throws ApiRequestException {
        try {
            // Only the last argument differs from the call in getJson.
            return NetworkClient.fetch(context, url, params, true);
        } catch (HttpException e) {
            // Code and detail are carried over, so callers handle a single exception type for
            // every network failure.
            throw new ApiRequestException(e.getCode(), e.getDetail());
        }
    }

    /**
     * GET（参数拼到地址后），把正文解析为 clz
     */
    public Object getJson(String url, Map<String, String> params, Class clz) throws ApiRequestException {
        try {
            // A null body passes through parseJson and comes back as null rather than as an error.
            return parseJson(clz, NetworkClient.fetch(context, url, params, false));
        } catch (HttpException e) {
            throw new ApiRequestException(e.getCode(), e.getDetail());
        }
    }

    /**
     * json 为 null 或不是 clz 的格式时返回 null
     */
    public Object parseJson(Class clz, String json) {
        if (json == null) {
            return null;
        }
        try {
            // JsonParseException covers both malformed text and values that do not fit clz; both
            // end up as null.
            return new Gson().fromJson(json, clz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * 解析 {success, errorInfo, errorCode, data}，json 为 null 或格式不对时返回 null
     */
    public AliApiResult parseResult(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            AliApiResult result = new AliApiResult();
            // Missing fields get defaults, success false and empty error texts, so a reply without
            // success counts as a failure.
            result.setSuccess(JsonUtils.getBoolean(obj, "success", false));
            result.setErrorInfo(JsonUtils.getString(obj, "errorInfo", ""));
            result.setErrorCode(JsonUtils.getString(obj, "errorCode", ""));
            // optJSONObject gives null when data is absent or not an object, so callers must check
            // it; a body that is not a JSON object at all lands in the catch below.
            result.setData(obj.optJSONObject("data"));
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
