/*
 * The same wrapper as CommonResponse, but data is parsed as a list of the given element type; the
 * news and strategy loaders check isSuccess before reading getData.
 */
package cn.calrenor.day.entity.response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 接口返回 {success, errorInfo, data}，data 为列表
 */
public class CommonResponse4List<T> {

    private boolean success;
    private String errorInfo;
    private List<T> data;

    /**
     * json 为 null 或格式不对时返回 null
     */
    public static <T> CommonResponse4List<T> fromJson(String json, Class<T> clz) {
        if (json == null) {
            return null;
        }
        try {
            // The parameterized type CommonResponse4List<clz> makes Gson build each list element
            // as clz; with a plain class the elements would become generic maps.
            return new Gson().fromJson(json, TypeToken.getParameterized(CommonResponse4List.class, clz).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public List<T> getData() {
        return data;
    }
}
