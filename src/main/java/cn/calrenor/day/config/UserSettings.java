/*
 * Wraps the private "user_settings" SharedPreferences file in typed getters and setters, each tied
 * to one key and a fixed default. It also supplies the shared request pieces: an Accept header
 * map, base query parameters and a GET helper. Instances cache nothing themselves, so several of
 * them read and write the same stored values. Every setter uses apply(), which updates the
 * in-memory preferences at once and writes to disk in the background, so a read right after a
 * write already sees the new value.
 */
package cn.calrenor.day.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.lorvirio.frameowrk.core.http.HttpClient;
import mobi.lorvirio.frameowrk.core.http.HttpException;
import mobi.lorvirio.frameowrk.core.http.HttpResponse;
import mobi.lorvirio.frameowrk.core.http.TextResponse;

/**
 * 应用设置（SharedPreferences "user_settings"）以及请求的公共参数
 */
public class UserSettings {

    /**
     * Application-wide preferences; taking getApplicationContext() keeps no reference to the
     * caller's Activity or other short-lived context.
     */
    private final SharedPreferences prefs;

    private UserSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    /**
     * 设置都存在 SharedPreferences 里，每次取得的对象读写同一份数据
     */
    public static UserSettings getInstance(Context context) {
        // Builds a new wrapper on each call; Android hands back the same SharedPreferences object
        // for the same file name within a process, so all instances share one view of the data.
        return new UserSettings(context);
    }

    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public HttpResponse get(String url, Map<String, String> headers) throws HttpException {
        // A fresh HttpClient expecting a TextResponse is made for each request; the URL, headers,
        // "UTF-8" and both 15000 values go straight to it, and any HttpException reaches the
        // caller uncaught.
        return new HttpClient(TextResponse.class).get(url, headers, "UTF-8", 15000, 15000);
    }

    public boolean isPushEnabled() {
        // Push defaults to true, so a new install reports it on before setPushEnabled is ever
        // called.
        return prefs.getBoolean("push_enabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("push_enabled", enabled).apply();
    }

    /** 第一次启动后置为 true */
    public boolean isLaunched() {
        return prefs.getBoolean("launched", false);
    }

    public void setLaunched(Boolean launched) {
        // The Boolean parameter is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        prefs.edit().putBoolean("launched", launched).apply();
    }

    /** 引导页是否已看过 */
    public void setNaviShown(boolean shown) {
        prefs.edit().putBoolean("navi_shown", shown).apply();
    }

    /** 产品类型：1 为原油版，其余为贵金属版 */
    public int getProductType() {
        return prefs.getInt("product_type", 0);
    }

    /** 分享方式：1 活动分享，2 普通分享，其它不分享 */
    public int getAppType() {
        return prefs.getInt("app_type", 2);
    }

    /** 行情分类：1、12 各有其商品列表，其余为默认列表 */
    public int getCategoryId() {
        return prefs.getInt("category_id", 0);
    }

    /** 头条新闻类别：1 原油，其余外汇 */
    public int getNewsCategory() {
        return prefs.getInt("news_category", 1);
    }

    /** 应用市场渠道 */
    public String getChannel() {
        return prefs.getString("channel", "official");
    }

    /** 客服所属的主体编号 */
    public int getMainId() {
        return prefs.getInt("main_id", 1);
    }

    /** 统计事件的标签 */
    public String getTrackingLabel() {
        // Channel and product type joined by an underscore; with nothing stored this yields
        // official_0.
        return getChannel() + "_" + getProductType();
    }

    /** 行情刷新间隔（毫秒） */
    public int getRefreshInterval() {
        return prefs.getInt("refresh_interval", 5000);
    }

    public void setRefreshInterval(int millis) {
        prefs.edit().putInt("refresh_interval", millis).apply();
    }

    public long getLastRefreshTime() {
        // Without a stored value this returns the current clock time, so the time since the last
        // refresh reads as about zero until setLastRefreshTime is first called.
        return prefs.getLong("last_refresh_time", System.currentTimeMillis());
    }

    public void setLastRefreshTime(long time) {
        prefs.edit().putLong("last_refresh_time", time).apply();
    }

    /** 商品列表是否已从服务器同步到本地 */
    public boolean isGoodsSynced() {
        return prefs.getBoolean("goods_synced", false);
    }

    public void setGoodsSynced(boolean synced) {
        prefs.edit().putBoolean("goods_synced", synced).apply();
    }

    public void setRemindLoaded(boolean loaded) {
        prefs.edit().putBoolean("remind_loaded", loaded).apply();
    }

    public boolean isShowPicEnabled() {
        return prefs.getBoolean("show_pic", true);
    }

    public void setShowPicEnabled(boolean enabled) {
        prefs.edit().putBoolean("show_pic", enabled).apply();
    }

    /** 新闻正文大字号 */
    public boolean isLargeTextEnabled() {
        return prefs.getBoolean("large_text", false);
    }

    public void setLargeTextEnabled(boolean enabled) {
        prefs.edit().putBoolean("large_text", enabled).apply();
    }

    /** 行情涨跌闪烁 */
    public boolean isHighlightEnabled() {
        return prefs.getBoolean("highlight", true);
    }

    public void setHighlightEnabled(boolean enabled) {
        prefs.edit().putBoolean("highlight", enabled).apply();
    }

    /** 行情悬浮窗 */
    public boolean isSmallWindowEnabled() {
        return prefs.getBoolean("small_window", false);
    }

    public void setSmallWindowEnabled(boolean enabled) {
        prefs.edit().putBoolean("small_window", enabled).apply();
    }

    /** 悬浮窗显示的行情（Optional 的 localId） */
    public void saveLocalId(String localId) {
        prefs.edit().putString("small_window_local_id", localId).apply();
    }

    /** 模拟交易的可用资金 */
    public float getBalance() {
        // Defaults to 100000; setVirtualFunds writes the same virtual_funds key, so the two
        // differently named methods share one value.
        return prefs.getFloat("virtual_funds", 100000f);
    }

    public void setVirtualFunds(float funds) {
        prefs.edit().putFloat("virtual_funds", funds).apply();
    }

    /** 保存一个指标参数（键名同各 get 方法所读） */
    public void setIndicatorParam(String key, int value) {
        // Stores any int under the given key. It only takes effect if the key is one the getters
        // below read, such as macd_fast; any other key is kept but never read by this class.
        prefs.edit().putInt(key, value).apply();
    }

    public int getMacdFast() {
        // Until setIndicatorParam stores macd_fast, macd_slow or macd_signal, the MACD getters
        // return 12, 26 and 9.
        return prefs.getInt("macd_fast", 12);
    }

    public int getMacdSlow() {
        return prefs.getInt("macd_slow", 26);
    }

    public int getMacdSignal() {
        return prefs.getInt("macd_signal", 9);
    }

    public int getKdjPeriod() {
        return prefs.getInt("kdj_period", 9);
    }

    public int getRsiShort() {
        // rsi_short, rsi_middle and rsi_long fall back to 6, 12 and 24, so by default short is
        // below middle and middle is below long.
        return prefs.getInt("rsi_short", 6);
    }

    public int getRsiMiddle() {
        return prefs.getInt("rsi_middle", 12);
    }

    public int getRsiLong() {
        return prefs.getInt("rsi_long", 24);
    }

    public int getSmaShort() {
        return prefs.getInt("sma_short", 5);
    }

    public int getSmaMiddle() {
        return prefs.getInt("sma_middle", 10);
    }

    public int getSmaLong() {
        return prefs.getInt("sma_long", 20);
    }

    public int getEmaPeriod() {
        return prefs.getInt("ema_period", 12);
    }

    public int getBollPeriod() {
        return prefs.getInt("boll_period", 20);
    }

    public int getBollWidth() {
        return prefs.getInt("boll_width", 2);
    }

    public int getSourceId() {
        return prefs.getInt("source_id", 1);
    }

    /**
     * 每次返回一个新的可修改的参数表：时间戳和来源
     */
    public Map<String, String> getBaseParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // The timestamp is read at call time, so each map carries a fresh t value, and a map that
        // is reused keeps its old one.
        params.put("t", System.currentTimeMillis() + "");
        // sourceId falls back to 1 when source_id has never been stored; the map is new and
        // mutable, so callers may add their own parameters.
        params.put("sourceId", getSourceId() + "");
        return params;
    }
}
