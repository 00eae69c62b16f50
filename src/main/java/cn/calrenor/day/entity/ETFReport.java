/*
 * One day of an ETF holdings report, filled reflectively because it has no setters; val stays text
 * while change is a double.
 */
package cn.calrenor.day.entity;

/**
 * ETF 持仓报告的一天：涨跌幅（小数）和总价值
 */
public class ETFReport {

    private double change;
    private String time;
    private String val;

    public double getChange() {
        return change;
    }

    public String getTime() {
        return time;
    }

    public String getVal() {
        return val;
    }
}
