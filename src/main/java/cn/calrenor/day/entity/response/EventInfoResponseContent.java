/*
 * Holds the reply of the event list call; there are no setters, so the fields are read only
 * through the getters once filled.
 */
package cn.calrenor.day.entity.response;

import cn.calrenor.day.entity.EventInfo;

import java.util.List;

/**
 * 活动列表接口的返回
 */
public class EventInfoResponseContent {

    private boolean success;
    private String errorInfo;
    private List<EventInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public List<EventInfo> getData() {
        return data;
    }
}
