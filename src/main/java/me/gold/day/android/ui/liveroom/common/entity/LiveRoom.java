/*
 * Holds one text live room: its id, caption and local image id set through the constructor, plus a
 * notice and an analyst list that only have getters. drawableId is the one field that can be
 * changed after construction.
 */
package me.gold.day.android.ui.liveroom.common.entity;

import java.util.List;

/**
 * 文字直播室：编号、名称、今日主题和分析师；drawableId 为本地的直播室图片
 */
public class LiveRoom {

    private long roomid;
    private String caption;
    private String notice;
    private List<Analysts> analystsList;
    private int drawableId;

    /**
     * Only roomid, caption and drawableId are set here, so getNotice and getAnalystsList return
     * null until those fields are filled some other way.
     */
    public LiveRoom(long roomid, String caption, int drawableId) {
        this.roomid = roomid;
        this.caption = caption;
        this.drawableId = drawableId;
    }

    public long getRoomid() {
        return roomid;
    }

    public String getCaption() {
        return caption;
    }

    public String getNotice() {
        return notice;
    }

    public List<Analysts> getAnalystsList() {
        return analystsList;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
