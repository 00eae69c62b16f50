/*
 * Loads news feeds: each public method fetches a body with the private get, which turns a null
 * body or an HttpException into ApiRequestException, and then parses it. The paged feeds and the
 * headlines are plain JSON arrays parsed with a TypeToken, while requestNewsList expects the
 * {success, data} envelope. Paging uses a fixed page size and an offset that callers advance
 * themselves.
 */
package cn.calrenor.day.helper;

import android.content.Context;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.config.AppUrls;
import cn.calrenor.day.entity.LivesBean;
import cn.calrenor.day.entity.NewsInfo;
import cn.calrenor.day.entity.response.CommonResponse4List;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import me.gold.day.android.ui.liveroom.common.NetworkClient;
import mobi.lorvirio.frameowrk.core.constants.ErrorCodes;
import mobi.lorvirio.frameowrk.core.http.HttpException;

/**
 * 资讯接口：全球资讯（分页）、头条轮播、快讯（分页），以及分类资讯的分页列表
 */
public class NewsHttpClient {

    /**
     * Page size for both paged feeds; callers move the offset forward by this amount, for example
     * 0, 20, 40.
     */
    private static final int PAGE_SIZE = 20;

    private final Context context;

    public NewsHttpClient(Context context) {
        this.context = context;
    }

    /** 从第 cursor 条起的一页全球资讯 */
    public List<NewsInfo> getNewsList(int cursor) throws ApiRequestException {
        // The anonymous TypeToken subclass keeps the element type List<NewsInfo>, which a plain
        // List.class would lose.
        return parse(get(AppUrls.WALLSTREET_NEWS_LIST_URL + "?offset=" + cursor + "&limit=" + PAGE_SIZE),
                new TypeToken<List<NewsInfo>>() { }.getType());
    }

    /** 头条轮播的资讯 */
    public List<NewsInfo> getTopNews() throws ApiRequestException {
        return parse(get(AppUrls.WALLSTREET_SPID_NEWS_LIST_URL), new TypeToken<List<NewsInfo>>() { }.getType());
    }

    /** 从第 offset 条起的一页快讯 */
    public List<LivesBean> getLives(int offset) throws ApiRequestException {
        return parse(get(AppUrls.WALLSTREET_LIVE_NEWS_LIST_URL + "?offset=" + offset + "&limit=" + PAGE_SIZE),
                new TypeToken<List<LivesBean>>() { }.getType());
    }

    /** 分类资讯接口返回的 {success, data} 中的列表 */
    public List<NewsInfo> requestNewsList(String url) throws ApiRequestException {
        CommonResponse4List<NewsInfo> response = CommonResponse4List.fromJson(get(url), NewsInfo.class);
        // A null envelope and a success false envelope both become a parse error with the url as
        // detail.
        if (response == null || !response.isSuccess()) {
            throw new ApiRequestException(ErrorCodes.ERROR_RESPONSE_PARSE, url);
        }
        return response.getData();
    }

    private String get(String url) throws ApiRequestException {
        try {
            String json = NetworkClient.fetch(context, url, null, false);
            if (json == null) {
                // A null body is reported as an HTTP status error, so get never returns null.
                throw new ApiRequestException(ErrorCodes.ERROR_HTTP_STATUS, url);
            }
            return json;
        } catch (HttpException e) {
            throw new ApiRequestException(e.getCode(), e.getDetail());
        }
    }

    /**
     * T is inferred from the caller's return type, while Gson builds whatever the Type describes,
     * so the two must match.
     */
    private static <T> T parse(String json, Type type) throws ApiRequestException {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            // Malformed JSON keeps Gson's message as the exception detail.
            throw new ApiRequestException(ErrorCodes.ERROR_RESPONSE_PARSE, e.getMessage());
        }
    }
}
