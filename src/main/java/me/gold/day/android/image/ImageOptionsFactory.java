/*
 * Builds Universal Image Loader display options that show one placeholder image while loading, for
 * an empty URI and on failure, and cache in memory and on disk. The rounded variant adds a corner
 * displayer on top of the same shared builder.
 */
package me.gold.day.android.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载选项：加载中、地址为空和失败时显示默认图，内存和磁盘都缓存
 */
public class ImageOptionsFactory {

    public static DisplayImageOptions create(Context context, int defaultImage) {
        return builder(defaultImage).build();
    }

    /**
     * 同 create，图片显示为圆角（radius 像素）
     */
    public static DisplayImageOptions createRoundedDisplayOptions(Context context, int defaultImage, int radius) {
        return builder(defaultImage).displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    /**
     * Shared base, so both factory methods keep identical placeholder and caching settings.
     */
    private static DisplayImageOptions.Builder builder(int defaultImage) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultImage).showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage).cacheInMemory(true).cacheOnDisk(true);
    }
}
