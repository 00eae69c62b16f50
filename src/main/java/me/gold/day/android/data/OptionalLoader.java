/*
 * Loads the latest quotes for the home screen's first three enabled optionals through
 * QuoteApi.refreshOptionals, which also stores them. A null or empty list returns as it is,
 * without a request.
 */
package me.gold.day.android.data;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.trude.UserInfo;

import java.util.List;

import me.gold.day.android.cache.HomeData;

/**
 * 首页行情块的数据：自选的最新报价
 */
public class OptionalLoader {

    public static List<Optional> loadOptionals(Context context, UserInfo user) throws ApiRequestException {
        return QuoteApi.refreshOptionals(context, HomeData.getOptionalList(context));
    }
}
