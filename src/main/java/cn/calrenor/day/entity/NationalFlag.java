/*
 * Immutable pair of a country name and the Android drawable resource id of its flag image.
 */
package cn.calrenor.day.entity;

/**
 * 国家及其国旗图片
 */
public class NationalFlag {

    private final String country;
    private final int drawableId;

    public NationalFlag(String country, int drawableId) {
        this.country = country;
        this.drawableId = drawableId;
    }

    public String getCountry() {
        return country;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
