/*
 * Wraps a {success, errorInfo, data} reply whose data is a single object of a type the caller
 * chooses; fromJson builds it with Gson and the getters read the parsed fields.
 */
package cn.calrenor.day.entity.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * 接口返回 {success, errorInfo, data}，data 为一个对象
 */
public class CommonResponse<T> {

    private boolean success;
    private String errorInfo;
    private T data;

    /**
     * json 为 null 或格式不对时返回 null
     */
    public static <T> CommonResponse<T> fromJson(String json, Class<T> clz) {
        if (json == null) {
            return null;
        }
        try {
            // getParameterized builds the type CommonResponse<clz>, so Gson creates data as clz
            // instead of a generic map; malformed text raises JsonParseException and yields null.
            return new Gson().fromJson(json, TypeToken.getParameterized(CommonResponse.class, clz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public T getData() {
        return data;
    }
}
