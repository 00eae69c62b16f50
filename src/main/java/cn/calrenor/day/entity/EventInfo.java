/*
 * Read-only event record with title, summary, image and page addresses and add_time; the
 * snake_case getters mirror the field names and no setters exist.
 */
package cn.calrenor.day.entity;

/**
 * 最新活动
 */
public class EventInfo {

    private String title;
    private String summary;
    private String image_url;
    private String url;
    /** yyyy-MM-dd HH:mm:ss */
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public String getAdd_time() {
        return add_time;
    }
}
