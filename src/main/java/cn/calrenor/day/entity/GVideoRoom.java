/*
 * Read-only live room with subject, status and description; status is an int, so a missing value
 * reads as 0, the not-live state.
 */
package cn.calrenor.day.entity;

/**
 * 视频直播间；status 为 0 时当前没有直播
 */
public class GVideoRoom {

    private String subject;
    private int status;
    private String description;

    public String getSubject() {
        return subject;
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
