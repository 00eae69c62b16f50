/*
 * Article record whose body and image uri are the only writable fields, so the HTML body can be
 * replaced or an image attached after parsing; title, name and created are read-only.
 */
package cn.calrenor.day.entity;

/**
 * 一篇资讯文章：标题、作者、发布时间和 HTML 正文
 */
public class NewInfoBean {

    private String title;
    private String name;
    private String created;
    private String body;
    private String file_managed_file_usage_uri;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCreated() {
        return created;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFile_managed_file_usage_uri(String uri) {
        this.file_managed_file_usage_uri = uri;
    }
}
