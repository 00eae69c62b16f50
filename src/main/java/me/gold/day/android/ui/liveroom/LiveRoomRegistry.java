/*
 * Keeps one process-wide table of live rooms keyed by integer id, filled once by a static
 * initializer, and offers lookups of rooms by id and analysts by name. None of the methods read
 * their Context argument. findAnalystByName walks the list from getAnalysts and returns the first
 * analyst whose name matches. It returns null for a null name, for analysts whose own name is
 * null, and when nothing matches.
 */
package me.gold.day.android.ui.liveroom;

import android.content.Context;

import cn.calrenor.day.api.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.gold.day.android.ui.liveroom.common.entity.Analysts;
import me.gold.day.android.ui.liveroom.common.entity.LiveRoom;

/**
 * 直播间集合管理器
 */
public class LiveRoomRegistry {
	/**
	 * Shared by every caller. getLiveRooms hands out this same map instance, so any change made
	 * through it is seen everywhere.
	 */
	private static Map<Integer, LiveRoom> liveRooms;

	static {
		// LinkedHashMap keeps insertion order, so iterating the map gives rooms 68, 70 and 3 in
		// that order.
		liveRooms = new LinkedHashMap<Integer, LiveRoom>();

		liveRooms.put(68, new LiveRoom(68L, "上上策", R.Drawable.app_cursor_drawable));

		liveRooms.put(70, new LiveRoom(70L, "大盈家", R.Drawable.app_cursor_drawable));

		liveRooms.put(3, new LiveRoom(3L, "盈之道", R.Drawable.app_cursor_drawable));
	}

	/**
	 * 返回所有直播间
	 */
	public static Map<Integer, LiveRoom> getLiveRooms(Context context) {
		return liveRooms;
	}

	/**
	 * 根据ID查找直播间
	 */
	public static LiveRoom findLiveRoom(Context context, int roomId) {
		// The int id is boxed to an Integer key. An id that is not in the table, such as 5, gives
		// null.
		return liveRooms.containsKey(roomId) ? liveRooms.get(roomId) : null;
	}

	public static List<Analysts> getAnalysts(Context context) {
		List<Analysts> analysts = new ArrayList<Analysts>();
		return analysts;
	}

	public static Analysts findAnalystByName(Context context, String name, boolean containIgnor) {
		Analysts finder = null;
		if (name != null) {
			Iterator<Analysts> iterator = getAnalysts(context).iterator();
			Analysts analyst = null;
			String analystName;
			while (iterator.hasNext()) {
				analyst = iterator.next();
				analystName = analyst.getUananame();
				if (analystName != null) {
					// With containIgnor true, any analyst whose name contains the text matches;
					// for example, "An" matches "Anna". With false, only an exact match counts.
					// Both comparisons are case-sensitive.
					if (containIgnor) {
						if (analystName.contains(name)) {
							finder = analyst;
							break;
						}
					} else {
						if (analystName.equals(name)) {
							finder = analyst;
							break;
						}
					}
				}
			}
		}
		return finder;
	}
}
