/*
 * One economic calendar release with title, timestamp, type, currency and the actual, previous and
 * forecast figures; it has no setters, so every field is filled reflectively.
 */
package cn.calrenor.day.entity;

/**
 * 经济日历的一条数据
 */
public class EconomicCalenda {

    private String title;
    /** yyyy-MM-dd HH:mm:ss */
    private String timestamp;
    private String calendarType;
    private String currency;
    private String actual;
    private String previous;
    private String forecast;
    /**
     * Only importance is numeric; actual, previous and forecast stay strings, so blank or
     * non-numeric figures pass through unparsed.
     */
    private int importance;

    public String getTitle() {
        return title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public String getCurrency() {
        return currency;
    }

    public String getActual() {
        return actual;
    }

    public String getPrevious() {
        return previous;
    }

    public String getForecast() {
        return forecast;
    }

    public int getImportance() {
        return importance;
    }
}
