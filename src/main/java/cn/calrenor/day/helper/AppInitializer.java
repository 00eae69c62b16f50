/*
 * Groups startup and watch-list work: initialize seeds the simulated trading funds on first
 * launch, the sync methods pull one category's goods through QuoteApi, and the optional methods
 * read enabled entries from OptionalDao, refresh their quotes remotely and write back a new order.
 * Each call builds a fresh OptionalDao from the held context, so nothing beyond that context is
 * shared between calls.
 */
package cn.calrenor.day.helper;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

import java.util.List;

import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.data.QuoteApi;

/**
 * 本地自选：首次启动的初始化、各分类商品的同步、自选的读取、刷新和排序保存
 */
public class AppInitializer {

    private final Context context;

    public AppInitializer(Context context) {
        this.context = context;
    }

    /**
     * 首次启动：模拟交易的初始资金
     */
    public void initialize() {
        UserSettings settings = UserSettings.getInstance(context);
        // The launched flag is only read here, so the funds are seeded on each call until
        // something else marks the app as launched.
        if (!settings.isLaunched()) {
            settings.setVirtualFunds(100000.0f);
        }
    }

    /** 已加入自选的行情，按排序 */
    public List<Optional> getLocalOptionals() {
        return new OptionalDao(context).getEnabledOptionals();
    }

    public List<Optional> refreshOptionals(List<Optional> optionals) throws ApiRequestException {
        return QuoteApi.refreshOptionals(context, optionals);
    }

    /**
     * 按列表顺序保存自选的排序，列表第一项排在最前
     */
    public boolean saveOptionals(List<Optional> optionals) {
        OptionalDao dao = new OptionalDao(context);
        boolean saved = true;
        for (int i = 0; i < optionals.size(); i++) {
            // drag counts down from the list size so the first item ranks highest: for three items
            // the drags are 3, 2, 1.
            optionals.get(i).setDrag(optionals.size() - i);
            // &= does not short-circuit, so every later item is still updated after a failed one,
            // and the result is false if any single update failed.
            saved &= dao.updateOptional(optionals.get(i));
        }
        return saved;
    }

    public boolean syncCategory1Goods() throws ApiRequestException {
        return syncGoods(ApiConstants.CATEGORY_1_CODE);
    }

    public boolean syncCategory12Goods() throws ApiRequestException {
        return syncGoods(ApiConstants.CATEGORY_12_CODE);
    }

    public boolean syncDefaultGoods() throws ApiRequestException {
        return syncGoods(ApiConstants.DEFAULT_CATEGORY_CODE);
    }

    private boolean syncGoods(String code) throws ApiRequestException {
        // The same code is passed as both arguments; success only means QuoteApi returned a
        // non-null result.
        return QuoteApi.syncOptionals(context, code, code) != null;
    }
}
