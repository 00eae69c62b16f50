package cn.calrenor.day.config;

import java.util.Collections;
import java.util.Map;

/**
 * 行情相关常量
 */
public class MarketConstants {

    /** 默认行情来源（Optional.type 的取值） */
    public static final String DEFAULT_TYPE = "tianjin";

    /** 分时数据按周期接口增量加载的来源 */
    public static final Map<String, String> CYCLE_SOURCES = Collections.singletonMap("tianjin", "天津贵金属");
}
