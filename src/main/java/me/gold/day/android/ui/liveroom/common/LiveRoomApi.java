/*
 * Fetches live room lists through NetworkClient and turns the JSON into LiveRoom or GVideoRoom
 * lists with Gson. fetchLiveRooms also caches the raw JSON under CACHE_KEY through LiveRoomPrefs,
 * so the cached text is in the form parseLiveRooms accepts.
 */
package me.gold.day.android.ui.liveroom.common;

import android.content.Context;

import cn.calrenor.day.entity.GVideoRoom;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import me.gold.day.android.ui.liveroom.LiveRoomRegistry;
import me.gold.day.android.ui.liveroom.common.entity.LiveRoom;

/**
 * 直播室接口：文字直播室列表（取到后缓存，下次先显示缓存）和视频直播间列表；失败时返回 null
 */
public class LiveRoomApi {

    static final String CACHE_KEY = "cace_liveroom";

    /**
     * 直播室列表的 JSON；登记过的直播室带上本地图片
     */
    public static List<LiveRoom> parseLiveRooms(Context context, String json) {
        try {
            List<LiveRoom> rooms = new Gson().fromJson(json, new TypeToken<List<LiveRoom>>() { }.getType());
            if (rooms != null) {
                for (LiveRoom room : rooms) {
                    // Room ids are narrowed to int for the registry lookup. Only rooms the
                    // registry knows get a drawable id copied; the rest keep their own.
                    LiveRoom known = LiveRoomRegistry.findLiveRoom(context, (int) room.getRoomid());
                    if (known != null) {
                        room.setDrawableId(known.getDrawableId());
                    }
                }
            }
            return rooms;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static List<LiveRoom> fetchLiveRooms(Context context, String url) {
        String json = NetworkClient.request(context, url);
        List<LiveRoom> rooms = json == null ? null : parseLiveRooms(context, json);
        // The cache is written only after a successful parse, so text that fails to parse never
        // replaces earlier cached JSON.
        if (rooms != null) {
            LiveRoomPrefs.putString(context, CACHE_KEY, json);
        }
        return rooms;
    }

    public static List<GVideoRoom> fetchVideoRooms(Context context, String url) {
        String json = NetworkClient.request(context, url);
        try {
            return json == null ? null : new Gson().<List<GVideoRoom>>fromJson(json, new TypeToken<List<GVideoRoom>>() { }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
