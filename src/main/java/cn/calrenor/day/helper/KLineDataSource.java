/*
 * Fetches candle lists for the charts through HistoryLoader: getCycleList reads a cycle endpoint
 * with query parameters, and getKLineList loads history for a contract, source and interval,
 * turning an empty result into an ApiRequestException. The context argument is not kept.
 */
package cn.calrenor.day.helper;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.view.Candle;

import java.util.List;
import java.util.Map;

import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.data.HistoryLoader;
import me.gold.day.android.ui.liveroom.common.NetworkClient;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;

/**
 * K 线与分时数据：周期接口（带参数）和按合约、来源、周期的历史
 */
public class KLineDataSource {

    public KLineDataSource(Context context) {
    }

    /**
     * 周期接口的数据（格式同历史数据），请求失败时为空
     */
    public List<Candle> getCycleList(String url, Map<String, String> params) throws ApiRequestException {
        // The encoded parameters are appended after a single "?", so url must not already carry a
        // query string.
        return HistoryLoader.parseCandles(url + "?" + NetworkClient.encode(params), true);
    }

    /**
     * 来源 type 的合约 treaty 在周期 interval 上的历史
     */
    public List<Candle> getKLineList(String treaty, String type, String interval) throws ApiRequestException {
        // A null type falls back to ApiConstants.TYPE_TIANJIN.
        List<Candle> list = HistoryLoader.fetchHistory(type == null ? ApiConstants.TYPE_TIANJIN : type, treaty, interval);
        if (list.isEmpty()) {
            // Empty history is reported as a parse error carrying treaty and interval, so callers
            // never receive an empty list from here.
            throw new ApiRequestException(ErrorCodes.ERROR_RESPONSE_PARSE, treaty + " " + interval);
        }
        return list;
    }
}
