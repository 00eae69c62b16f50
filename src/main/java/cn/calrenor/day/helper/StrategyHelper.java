/*
 * Loads one page of strategy articles: it fills the start position into a fixed URL template,
 * fetches with NetworkClient.request and parses the list envelope. A null body, malformed JSON or
 * success false all become an ApiRequestException.
 */
package cn.calrenor.day.helper;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.entity.Strategy;
import cn.calrenor.day.entity.response.CommonResponse4List;

import java.util.List;

import me.gold.day.android.ui.liveroom.common.NetworkClient;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;

/**
 * 策略文章列表（每页 10 篇）
 */
public class StrategyHelper {

    /**
     * {startPos} is replaced as plain text, and the page size of 10 is fixed inside the template.
     */
    static final String STRATEGY_LIST_URL = "http://mobile.newsfeed.example/news/strategy/list?startPos={startPos}&count=10";

    private final Context context;

    public StrategyHelper(Context context) {
        this.context = context;
    }

    /**
     * 从第 startPos 篇起的一页；网络或数据出错时抛出 ApiRequestException
     */
    public List<Strategy> loadStrategies(String startPos) throws ApiRequestException {
        CommonResponse4List<Strategy> response = CommonResponse4List.fromJson(
                NetworkClient.request(context, STRATEGY_LIST_URL.replace("{startPos}", startPos)), Strategy.class);
        if (response == null || !response.isSuccess()) {
            throw new ApiRequestException(ErrorCodes.ERROR_RESPONSE_PARSE, "strategies from " + startPos);
        }
        return response.getData();
    }
}
