/*
 * Read-only server-side price alert with id, name, direction, target price, expiry and addTime.
 */
package cn.calrenor.day.entity;

/**
 * 服务器端的价格提醒
 */
public class NoteRemind {

    private int id;
    private String name;
    private int direction;
    private double price;
    /** 时效（小时） */
    private int expire;
    private long addTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDirection() {
        return direction;
    }

    public double getPrice() {
        return price;
    }

    public int getExpire() {
        return expire;
    }

    public long getAddTime() {
        return addTime;
    }
}
