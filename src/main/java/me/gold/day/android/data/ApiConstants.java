/*
 * Constants for quote sources and address templates. They cover the source codes, the tabs on the
 * quote screen and the source each first-sync category maps to. They also cover K-line and
 * minute-history templates, each in a normal and a special variant. buildUrl fills only {source},
 * leaving {code} and {type} for the caller.
 */
package me.gold.day.android.data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import cn.calrenor.day.entity.Goods;

import java.util.Arrays;
import java.util.List;

/**
 * 行情接口的地址模板与来源常量
 */
public class ApiConstants {

    public static final String TYPE_TIANJIN = "tianjin";
    public static final String TYPE_INTERNATIONAL = "international";
    public static final String TYPE_QILU = "qilu";

    public static final String TYPE_SHANGHAI = "shanghai";

    /** 行情页的分类（商品来源） */
    public static final List<Goods> GOODS_LIST = Arrays.asList(new Goods(TYPE_INTERNATIONAL, "国际行情"),
            new Goods(TYPE_TIANJIN, "天津贵金属"), new Goods(TYPE_QILU, "齐鲁商品"), new Goods(TYPE_SHANGHAI, "上海黄金"));

    /** 首次同步的自选分类：分类 1、12 和其它 */
    public static final String CATEGORY_1_CODE = TYPE_TIANJIN;
    public static final String CATEGORY_12_CODE = TYPE_QILU;
    public static final String DEFAULT_CATEGORY_CODE = TYPE_INTERNATIONAL;

    /** 这些来源的历史数据走各自的接口 */
    public static final List<String> SPECIAL_SOURCES = Arrays.asList(TYPE_TIANJIN);

    /** K 线历史，{type} 为周期 */
    public static final String HISTORY_URL = "http://api.quotes.example/history/{source}/{code}/{type}";
    /**
     * Same placeholders as HISTORY_URL, in a different path order.
     */
    public static final String SPECIAL_HISTORY_URL = "http://api.quotes.example/special/{source}/history/{code}/{type}";
    /** 分时历史 */
    public static final String ALT_HISTORY_URL = "http://api.quotes.example/minutes/{source}/{code}/{type}";
    public static final String SPECIAL_ALT_HISTORY_URL = "http://api.quotes.example/special/{source}/minutes/{code}/{type}";

    /**
     * 把来源（URL 编码后）填入模板
     */
    public static String buildUrl(String template, String source) {
        try {
            // String.replace substitutes every {source} in the template. Encoding keeps spaces or
            // reserved characters in a source from breaking the path; for example, "a b" becomes
            // "a+b".
            return template.replace("{source}", URLEncoder.encode(source, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch only wraps the checked exception as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
