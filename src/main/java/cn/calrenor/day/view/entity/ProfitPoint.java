/*
 * Immutable value: both fields are set once in the constructor and only read afterwards, so a
 * point can be shared between lists.
 */
package cn.calrenor.day.view.entity;

/**
 * 收益曲线上的一点：一笔平仓的盈亏和时间
 */
public class ProfitPoint {

    private final float profit;
    private final long time;

    public ProfitPoint(float profit, long time) {
        this.profit = profit;
        this.time = time;
    }

    public float getProfit() {
        return profit;
    }

    public long getTime() {
        return time;
    }
}
