/*
 * Fetches video rooms on a background thread through LiveRoomApi, using the first URL given to
 * execute. Back on the main thread it ends the pull refresh and, for a non-null result, replaces
 * the adapter contents, updates the label and shows the tips header. A null result only ends the
 * refresh, so the previous list and label stay.
 */
package me.gold.day.android.ui.liveroom.list;

import android.os.AsyncTask;
import android.view.View;

import cn.calrenor.day.entity.GVideoRoom;

import java.util.Date;
import java.util.List;

import me.gold.day.android.ui.liveroom.common.LiveRoomApi;

class RoomLoadTask extends AsyncTask<String, Object, List<GVideoRoom>> {
	final LiveAudioFragment outer;

	RoomLoadTask(LiveAudioFragment fragment) {
		this.outer = fragment;
	}

	@Override
	protected List<GVideoRoom> doInBackground(String[] urls) {
		return fetchRooms(urls);
	}

	protected List<GVideoRoom> fetchRooms(String[] urls) {
		// Reads only urls[0], so execute must be given at least one URL.
		return LiveRoomApi.fetchVideoRooms(this.outer.context, urls[0]);
	}

	@Override
	protected void onPostExecute(List<GVideoRoom> rooms) {
		showRooms(rooms);
	}

	protected void showRooms(List<GVideoRoom> rooms) {
		// Called first, so the refresh indicator stops even when the result is null.
		this.outer.refreshList.onPullDownRefreshComplete();
		if (rooms != null) {
			this.outer.refreshList.setLastUpdatedLabel(this.outer.dateFormat.format(new Date()));

			// Cleared before adding, so each load replaces the list rather than adding to it.
			this.outer.adapter.clear();
			// Tips点击功能
			if (null != this.outer.headerView) {
				this.outer.headerView.setVisibility(View.VISIBLE);
			}

			for (GVideoRoom room : rooms) {
				this.outer.adapter.add(room);
			}
			this.outer.adapter.notifyDataSetChanged();
		}
	}
}
