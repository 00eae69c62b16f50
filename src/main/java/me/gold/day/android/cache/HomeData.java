/*
 * Static home-screen data. It holds a fixed list of four carousel items, each with a title, an
 * image address and a target page. It also reads the enabled optionals from OptionalDao and cuts
 * them to the first three.
 */
package me.gold.day.android.cache;

import android.content.Context;

import cn.calrenor.day.config.AppUrls;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.HomePagerItem;
import cn.calrenor.day.entity.Optional;

import java.util.Arrays;
import java.util.List;

/**
 * 首页的数据：轮播图（循环翻页，至少四张，否则同一页会同时出现在两处），以及行情块显示的自选（至多三个）
 */
public class HomeData {

    public static final List<HomePagerItem> pagerItems = Arrays.asList(
            new HomePagerItem("产品介绍", "http://img.quotes.example/banner/1.png", AppUrls.APP_INTRO_URL),
            new HomePagerItem("天机", "http://img.quotes.example/banner/2.png", AppUrls.TIANJI_INDEX_URL),
            new HomePagerItem("黄金ETF持仓", "http://img.quotes.example/banner/3.png", AppUrls.GOLD_ISHARE_URL),
            new HomePagerItem("白银ETF持仓", "http://img.quotes.example/banner/4.png", AppUrls.SILVER_ISHARE_URL));

    public static List<Optional> getOptionalList(Context context) {
        List<Optional> optionals = new OptionalDao(context).getEnabledOptionals();
        // subList is a view backed by the DAO's list, not a copy. A null list, or one with three
        // or fewer items, comes back unchanged; five items give items 0 to 2.
        return optionals == null || optionals.size() <= 3 ? optionals : optionals.subList(0, 3);
    }
}
