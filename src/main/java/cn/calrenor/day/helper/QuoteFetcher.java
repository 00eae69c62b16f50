/*
 * Fetches the latest market quotes for a list of ids and maps each JSON record into an Optional
 * entity. loadLatest fills the ids into the URL template, fetches through UserSettings.get with
 * the user's request headers, and decodes the body with ResponseDecoder. It parses the JSON only
 * when the response code is 0. loadLatestOne passes a single goods id to loadLatest and keeps the
 * first record.
 */
package cn.calrenor.day.helper;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.config.AppUrls;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.http.ResponseDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 获取行情数据的工具类
 *
 */
public class QuoteFetcher {
    /**
     * 获取最新行情
     *
     * @return 行情列表；codeList 为 null 或出错时返回 null
     */
    public static List<Optional> loadLatest(Context context, String codeList, String timestamp) {
        // list stays null unless the whole fetch and parse finish without an exception. So callers
        // get null for a null codeList or any failure, but an empty list when the body is null,
        // the code isn't 0 or data is empty.
        List<Optional> list = null;
        List<Optional> quotes = new ArrayList<>();

        if (codeList != null) {
            try {
                String requestUrl = AppUrls.MARKET_LATEST_URL;
                // Every "{ids}" placeholder in the template is replaced by codeList exactly as
                // given, with no encoding.
                requestUrl = requestUrl.replace("{ids}", codeList);

                Map<String, String> headers = UserSettings.getInstance(context).getRequestHeaders();
                String result = ResponseDecoder.decode(UserSettings.getInstance(context).get(requestUrl, headers));
                if (result != null) {
                    JSONObject dataJson = new JSONObject(result);
                    // Any other code, or a missing "data" array, skips mapping and leaves quotes
                    // empty.
                    if (dataJson.has("code") && dataJson.getInt("code") == 0 && dataJson.has("data")) {
                        JSONArray jsonArray = dataJson.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // The formatter is built once per call and reused for every record;
                            // createTime is read as epoch milliseconds through new Date(long).
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Optional vo = new Optional();

                                JSONObject object = jsonArray.getJSONObject(i);
                                if (object.has("createTime")) {
                                    // This inner catch keeps a bad createTime from aborting the
                                    // whole list; the record is still added, just without time and
                                    // add_time.
                                    try {
                                        String formatTime = formatter.format(new Date(object.getLong("createTime")));
                                        vo.setTime(formatTime);
                                        vo.setAdd_time(formatTime);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (object.has("openPrice")) {
                                    vo.setOpening(PriceFormatter.formatPrice(object.getDouble("openPrice")));
                                }
                                if (object.has("highPrice")) {
                                    vo.setHighest(PriceFormatter.formatPrice(object.getDouble("highPrice")));
                                }
                                if (object.has("lowPrice")) {
                                    vo.setLowest(PriceFormatter.formatPrice(object.getDouble("lowPrice")));
                                }
                                // currentPrice defaults to 0, so the bid and ask below still
                                // compute when the field is absent. newest is set by string
                                // concatenation rather than PriceFormatter, so 1800.5 becomes
                                // "1800.5".
                                double currentPrice = 0;
                                if (object.has("currentPrice")) {
                                    currentPrice = object.getDouble("currentPrice");
                                    vo.setNewest(currentPrice + "");
                                }
                                if (object.has("closePrice")) {
                                    vo.setClosed(PriceFormatter.formatPrice(object.getDouble("closePrice")));
                                }
                                // 卖一/买一价 = 当前价 + 点差
                                if (object.has("sellDotDiff")) {
                                    // For example, currentPrice 1800.5 with sellDotDiff 0.3 passes
                                    // about 1800.8 (subject to double rounding) to formatPrice.
                                    vo.setSellone(PriceFormatter.formatPrice(currentPrice + object.getDouble("sellDotDiff")));
                                } else {
                                    // A missing spread yields "0" rather than the current price.
                                    vo.setSellone("0");
                                }
                                if (object.has("buyDotDiff")) {
                                    vo.setBuyone(PriceFormatter.formatPrice(currentPrice + object.getDouble("buyDotDiff")));
                                } else {
                                    vo.setBuyone("0");
                                }
                                if (object.has("goods")) {
                                    JSONObject good = object.getJSONObject("goods");
                                    if (good.has("id")) {
                                        vo.setGoodsid(good.getInt("id"));
                                    }
                                    if (good.has("code")) {
                                        vo.setProductCode(good.getString("code"));
                                    }
                                    if (good.has("customCode")) {
                                        vo.setCustomCode(good.getString("customCode"));
                                    }
                                    // treaty is copied after customCode is set, so it keeps
                                    // Optional's default when goods has no customCode.
                                    vo.setTreaty(vo.getCustomCode());
                                    if (good.has("name")) {
                                        vo.setTitle(good.getString("name"));
                                    }

                                    if (good.has("unit")) {
                                        vo.setUnit(good.getString("unit"));
                                    }
                                    if (good.has("ratio")) {
                                        vo.setRatio(good.getString("ratio"));
                                    }
                                    if (good.has("source")) {
                                        vo.setType(good.getString("source"));                                    }

                                }

                                // Every record built here is marked as initial data, whichever
                                // fields were present.
                                vo.setInitData(true);
                                quotes.add(vo);
                            }
                        }
                    }
                }
                // Also reached when result is null or data is empty, returning an empty list
                // rather than null.
                list = quotes;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static Optional loadLatestOne(Context context, String code, int goodsId, String timestamp) throws ApiRequestException {

        Optional vo = null;
        try {
            // goodsId alone becomes the id list. loadLatest catches its own exceptions, so
            // failures show up here as a null list.
            List<Optional> list = loadLatest(context, goodsId + "", timestamp);
            if (list != null && list.size() > 0) {
                vo = list.get(0);
            }
        } catch (Exception e) {
            // vo stays null when the list is null or empty, so callers must null-check the result.
            e.printStackTrace();
        }
        return vo;
    }
}
