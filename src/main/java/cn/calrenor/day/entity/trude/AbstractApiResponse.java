/*
 * Shared base for replies that carry a success flag and a msg text; BaseApiResponse extends it
 * unchanged.
 */
package cn.calrenor.day.entity.trude;

/**
 * 接口返回的公共部分：是否成功和提示信息
 */
public abstract class AbstractApiResponse {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
