package cn.calrenor.day.config;

/**
 * 行情相关常量
 */
public class MarketConstants {

    /** 默认行情来源（Optional.type 的取值） */
    public static final String DEFAULT_TYPE = "tianjin";
}
