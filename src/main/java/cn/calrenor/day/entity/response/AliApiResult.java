/*
 * Result of a user API call: the success flag, errorInfo and errorCode are parsed from the
 * response, while data is attached afterwards.
 */
package cn.calrenor.day.entity.response;

import org.json.JSONObject;

/**
 * 用户接口的返回：success、errorInfo、errorCode 和 data 对象
 */
public class AliApiResult {

    /**
     * A response missing the flag leaves success false, so it reads as a failure.
     */
    private boolean success;
    private String errorInfo;
    private String errorCode;
    /** 由 BaseService.parseResult 填入，Gson 不解析 */
    private transient JSONObject data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * errorCode has a setter but no getter, so only errorInfo is readable here.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
