/*
 * Holds app-wide switches as mutable static fields that other classes read directly, plus the
 * default placeholder image used while pictures load.
 */
package me.gold.day.android.ui.liveroom.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.calrenor.day.api.R;

/**
 * 应用的运行配置
 */
public class AppConfig {

    public static boolean DEBUG = false;
    /** 行情与自选取自服务器（否则取本地保存的商品） */
    public static boolean useServerData = true;
    /** K 线从历史数据接口加载 */
    public static boolean historyEnabled = true;
    /** 分时图从历史数据接口加载 */
    public static boolean historyMode = false;
    public static boolean isInternational = true;
    /** 名称后显示“(国际)”“(齐鲁)” */
    public static boolean showCountrySuffix = true;

    /**
     * 图片加载中/失败时显示的默认图
     */
    public static int getDefaultImage(Context context, boolean large) {
        // context is not used here. large picks the large placeholder; otherwise the small one is
        // returned.
        return large ? R.Drawable.img_loading_large_goldday : R.Drawable.img_loading_small_goldday;
    }

    public static Drawable getDefaultRoomDrawable(Context context, boolean large) {
        // Turns the same resource id into a Drawable through the context's resources.
        return context.getResources().getDrawable(getDefaultImage(context, large));
    }
}
