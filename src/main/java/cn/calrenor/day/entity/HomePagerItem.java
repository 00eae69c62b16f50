/*
 * Immutable carousel page: the title, image address and target address are fixed by the
 * constructor, so changing a page means building a new item; nulls are accepted unchecked.
 */
package cn.calrenor.day.entity;

/**
 * 首页轮播图的一页：图片和点击打开的网页
 */
public class HomePagerItem {

    private final String title;
    private final String imagUrl;
    private final String actionUrl;

    public HomePagerItem(String title, String imagUrl, String actionUrl) {
        this.title = title;
        this.imagUrl = imagUrl;
        this.actionUrl = actionUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
