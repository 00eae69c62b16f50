/*
 * Static calls that fetch quotes and store them. getOptionals asks a source's goods list for ids,
 * and refreshOptionals builds ids from given items. Both pass the comma-joined ids to latest,
 * which loads quotes through QuoteFetcher and saves them with OptionalDao. syncOptionals builds on
 * getOptionals, marks every result as an optional and records the sync in UserSettings. A missing
 * response or bad JSON becomes an ApiRequestException, so callers never get a partial list.
 */
package me.gold.day.android.data;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.config.AppUrls;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.helper.QuoteFetcher;

import java.util.List;

import me.gold.day.android.ui.liveroom.common.NetworkClient;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器行情：分类的商品、最新报价；取到的报价存入本地（保留用户的自选状态）
 */
public class QuoteApi {

    /**
     * 首次同步：分类的全部商品及报价存为自选，并记下已同步
     */
    public static List<Optional> syncOptionals(Context context, String code, String category) throws ApiRequestException {
        // getOptionals throws rather than return null. A failure therefore leaves the sync flag
        // unset, and the next launch can try again.
        List<Optional> list = getOptionals(context, code, category);
        if (list != null) {
            // 报价已按合约存入本地，这里只把它们标为自选
            OptionalDao dao = new OptionalDao(context);
            for (Optional optional : list) {
                optional.setOptional(true);
                dao.updateOptional(optional);
            }
            UserSettings.getInstance(context).setGoodsSynced(true);
        }
        return list;
    }

    /**
     * 分类（商品来源 code）的全部商品的最新报价
     */
    public static List<Optional> getOptionals(Context context, String code, String category) throws ApiRequestException {
        // The source code goes into the address without encoding, unlike ApiConstants.buildUrl.
        String json = NetworkClient.request(context, AppUrls.GOODS_LIST_URL.replace("{source}", code));
        if (json == null) {
            throw new ApiRequestException(ErrorCodes.ERROR_IO, "goods of " + code);
        }
        StringBuilder ids = new StringBuilder();
        try {
            JSONArray goods = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < goods.length(); i++) {
                // For example, goods ids 3, 7 and 9 give "3,7,9". An empty data array gives "",
                // which is still passed to latest.
                ids.append(i == 0 ? "" : ",").append(goods.getJSONObject(i).getInt("id"));
            }
        } catch (JSONException e) {
            throw new ApiRequestException(ErrorCodes.ERROR_RESPONSE_PARSE, e.getMessage());
        }
        return latest(context, ids.toString());
    }

    /**
     * 列表中各商品的最新报价
     */
    public static List<Optional> refreshOptionals(Context context, List<Optional> optionals) throws ApiRequestException {
        if (optionals == null || optionals.isEmpty()) {
            // Returns the same null or empty list, with no request and no save.
            return optionals;
        }
        StringBuilder ids = new StringBuilder();
        for (Optional optional : optionals) {
            // Joins the goodsid values in list order; for example, 5 and 8 give "5,8".
            ids.append(ids.length() == 0 ? "" : ",").append(optional.getGoodsid());
        }
        return latest(context, ids.toString());
    }

    public static Optional fetchOptional(Context context, Optional optional) throws ApiRequestException {
        // Loads one quote by treaty and goods id. Unlike latest, this method does not save the
        // result.
        return QuoteFetcher.loadLatestOne(context, optional.getTreaty(), optional.getGoodsid(), null);
    }

    private static List<Optional> latest(Context context, String ids) throws ApiRequestException {
        List<Optional> list = QuoteFetcher.loadLatest(context, ids, null);
        if (list == null) {
            throw new ApiRequestException(ErrorCodes.ERROR_IO, "quotes of " + ids);
        }
        // Every successful load is written locally before it is returned, so callers only see data
        // that is already stored.
        new OptionalDao(context).saveOptionals(list);
        return list;
    }
}
