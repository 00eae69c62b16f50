/*
 * Holds one analyst's uananame and a local drawable id for the avatar, read through getters only.
 */
package me.gold.day.android.ui.liveroom.common.entity;

/**
 * 直播室的分析师；drawableId 为本地头像
 */
public class Analysts {

    private String uananame;
    private int drawableId;

    public String getUananame() {
        return uananame;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
