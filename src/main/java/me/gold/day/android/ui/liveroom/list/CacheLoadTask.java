/*
 * Reads the room list string cached under "cace_liveroom" in preferences on a background thread.
 * Then, on the UI thread, it parses that string and replaces the fragment's adapter rows with the
 * parsed rooms.
 */
package me.gold.day.android.ui.liveroom.list;

import android.os.AsyncTask;

import java.util.List;

import me.gold.day.android.ui.liveroom.common.LiveRoomApi;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;
import me.gold.day.android.ui.liveroom.common.entity.LiveRoom;

class CacheLoadTask extends AsyncTask<Void, Void, String>{
	final LiveRoomsFragment outer;
	
	CacheLoadTask(LiveRoomsFragment outer){
		super();
		this.outer=outer;
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadCache(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCachedRooms(result);
	}
	
	/**
	 * A null or blank cache, or a parse result of null, leaves the current rows untouched;
	 * otherwise every existing row is replaced.
	 */
	protected void showCachedRooms(String result){
		if(result==null || result.trim().length()==0){
			return;
		}
		List<LiveRoom> rooms=LiveRoomApi.parseLiveRooms(outer.context,result);
		if(rooms!=null){
			outer.adapter.clear();
			for (int i = 0; i < rooms.size(); i++) {
				outer.adapter.add(rooms.get(i));
			}
			outer.adapter.notifyDataSetChanged();
		}
	}
	
	protected String loadCache(Void... params){
		return LiveRoomPrefs.getString(outer.context, "cace_liveroom", null);
	}
	
}
