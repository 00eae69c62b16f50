/*
 * Holds one series for the charts: a title, an ARGB color int and a list of points of type T. The
 * constructor and setter store the given list itself, so later changes to it show on the next
 * redraw.
 */
package cn.calrenor.day.view.model;

import java.util.List;

/**
 * 图上的一条线：名称、颜色和各点的数据
 */
public class EntityList<T> {

    private String title;
    private int color;
    private List<T> lineData;

    public EntityList() {
    }

    public EntityList(String title, int color, List<T> lineData) {
        this.title = title;
        this.color = color;
        this.lineData = lineData;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<T> getLineData() {
        return lineData;
    }

    public void setLineData(List<T> lineData) {
        this.lineData = lineData;
    }
}
