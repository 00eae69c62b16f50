/*
 * Serializable news list item holding the numeric nid and the text idStr, a title, an image uri,
 * the creation time in two forms, an author and content; it has no setters, so values are filled
 * reflectively.
 */
package cn.calrenor.day.entity;

import java.io.Serializable;

/**
 * 资讯列表的一条新闻
 */
public class NewsInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private long nid;
    private String idStr;
    private String node_title;
    private String file_managed_file_usage_uri;
    /** 秒 */
    private long node_created;
    private String createTime;
    private String author;
    private String content;

    public long getNid() {
        return nid;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getNode_title() {
        return node_title;
    }

    public String getFile_managed_file_usage_uri() {
        return file_managed_file_usage_uri;
    }

    public long getNode_created() {
        return node_created;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }
}
