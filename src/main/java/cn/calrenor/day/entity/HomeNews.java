/*
 * Analyst post for the home feed with author, reply count, digest, avatar, text and times. A
 * caller can turn an instance into a date separator through setItemType and setSourceCreateTime.
 */
package cn.calrenor.day.entity;

/**
 * 首页精选：分析师的帖子；itemType 为 1 时是列表中的日期分隔项
 */
public class HomeNews {

    private int id;
    /**
     * itemType defaults to 0, so a parsed post counts as a normal row until it is set to 1.
     */
    private int itemType;
    /** yyyyMMddHHmmss */
    private String sourceCreateTime;
    private int type;
    private String analystName;
    private String replies;
    private String digest;
    private String avatarUrl;
    private String nickName;
    private String createTime;
    private String text;

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSourceCreateTime() {
        return sourceCreateTime;
    }

    public void setSourceCreateTime(String sourceCreateTime) {
        this.sourceCreateTime = sourceCreateTime;
    }

    public int getType() {
        return type;
    }

    /**
     * 帖子类型的名称
     */
    public String getNewsType(int type) {
        switch (type) {
            case 1:
                return "观点";
            case 2:
                return "策略";
            default:
                return "资讯";
        }
    }

    public String getAnalystName() {
        return analystName;
    }

    public String getReplies() {
        return replies;
    }

    public String getDigest() {
        return digest;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getText() {
        return text;
    }
}
