/*
 * Read-only calendar entry with date and time strings, country, content, previous, predicted and
 * published values, plus eight ec-prefixed text fields explaining the release; it has no setters,
 * so fields are filled reflectively.
 */
package cn.calrenor.day.entity;

/**
 * 财经日历的一条数据及其解读；id 为 0 的是加载中的占位行
 */
public class HomeCalendar {

    /**
     * An int defaults to 0, so an object created without data is the loading placeholder; real
     * entries need a nonzero id.
     */
    private int id;
    private String ztDate;
    private String ztTime;
    private String country;
    private String content;
    /**
     * All figures are strings, so an unpublished value may be empty or null and needs a check
     * before any parsing.
     */
    private String oldvalue;
    private String predict;
    private String published;
    private String ecTitle;
    private String ecOrg;
    private String ecNextTime;
    private String ecMethod;
    private String ecEffect;
    private String ecFrequency;
    private String ecMeaning;
    private String ecReason;

    public int getId() {
        return id;
    }

    public String getZtDate() {
        return ztDate;
    }

    public String getZtTime() {
        return ztTime;
    }

    public String getCountry() {
        return country;
    }

    public String getContent() {
        return content;
    }

    public String getOldvalue() {
        return oldvalue;
    }

    public String getPredict() {
        return predict;
    }

    public String getPublished() {
        return published;
    }

    public String getEcTitle() {
        return ecTitle;
    }

    public String getEcOrg() {
        return ecOrg;
    }

    public String getEcNextTime() {
        return ecNextTime;
    }

    public String getEcMethod() {
        return ecMethod;
    }

    public String getEcEffect() {
        return ecEffect;
    }

    public String getEcFrequency() {
        return ecFrequency;
    }

    public String getEcMeaning() {
        return ecMeaning;
    }

    public String getEcReason() {
        return ecReason;
    }
}
