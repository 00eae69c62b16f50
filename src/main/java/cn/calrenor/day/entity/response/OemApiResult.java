/*
 * Read-only holder for a call's success flag and error text; it offers getters only.
 */
package cn.calrenor.day.entity.response;

/**
 * 开户、反馈等接口的返回：是否成功和错误信息
 */
public class OemApiResult {

    private boolean success;
    private String errorInfo;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
