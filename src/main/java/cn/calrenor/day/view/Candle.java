/*
 * Mutable chart data point with OHLC values, a millisecond time, date text and a signal, plus
 * alias getters that let one object serve as a K-line bar, a time-share point or an indicator
 * point. IndicatorCalculator builds its indicator lines from Candles where only id, time, date and
 * close are set.
 */
package cn.calrenor.day.view;

/**
 * 一根 K 线（或分时图上的一个点）
 */
public class Candle {

    private long id;
    private double open;
    private double high;
    private double low;
    private double close;
    /** 毫秒 */
    private long updateTime;
    /**
     * Display text for the date; nothing here keeps it in step with updateTime.
     */
    private String dateString;
    /** 多空信号：1 做多，-1 做空，0 无 */
    private int signal;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /** 分时图上的价格（收盘价） */
    public double getPrice() {
        return close;
    }

    /** 分时点的时间（毫秒） */
    public long getTimelong() {
        return updateTime;
    }

    /** 周期数据的编号 */
    public long getCycleId() {
        return id;
    }

    /**
     * Boxed alias of updateTime; it is never null because it wraps a primitive.
     */
    public Long getTime() {
        return updateTime;
    }

    /**
     * 这一点的数值（收盘价或指标值）；没有数据的空点为 null
     */
    public Double getValue() {
        // A candle with updateTime 0, such as a freshly constructed one, counts as empty; a real
        // bar stamped at time zero would read as empty too.
        return updateTime == 0 ? null : close;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }
}
