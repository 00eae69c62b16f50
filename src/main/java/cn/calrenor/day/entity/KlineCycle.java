/*
 * Immutable pair of a display name and a code for one cycle or indicator choice, both fixed at
 * construction.
 */
package cn.calrenor.day.entity;

/**
 * 周期或指标的一项：显示名和代码
 */
public class KlineCycle {

    private final String name;
    private final String code;

    public KlineCycle(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
