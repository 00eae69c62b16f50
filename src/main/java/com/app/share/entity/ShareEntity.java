/*
 * Plain holder for shared content: a title, body text, a link and an int image reference.
 * ShareHelper reads the title, content and link to build the share text.
 */
package com.app.share.entity;

/**
 * 分享的内容：标题、文字、链接和本地图片
 */
public class ShareEntity {

    private String title;
    private String content;
    private String linkUrl;
    private int localImg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocalImg(int localImg) {
        this.localImg = localImg;
    }
}
