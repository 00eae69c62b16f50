/*
 * One flash-news entry with creation time, content, title and importance; the item type decides
 * whether a list shows it as news or as a date heading.
 */
package cn.calrenor.day.entity;

/**
 * 一条快讯；itemType 为 "item_1" 时是日期标题行
 */
public class LivesBean {

    /**
     * Starts as item_2, so every parsed entry is an ordinary row until setItemType marks it
     * item_1.
     */
    private String itemType = "item_2";
    /** 秒 */
    private String node_created;
    /** URL 编码的 HTML */
    private String node_content;
    private String node_title;
    private int importance;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getNode_created() {
        return node_created;
    }

    public void setNode_created(String node_created) {
        this.node_created = node_created;
    }

    public String getNode_content() {
        return node_content;
    }

    public String getNode_title() {
        return node_title;
    }

    public int getImportance() {
        return importance;
    }
}
