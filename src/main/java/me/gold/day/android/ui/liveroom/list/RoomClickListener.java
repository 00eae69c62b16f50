/*
 * Records a tracking event carrying the room subject when a room row is tapped, and ignores taps
 * on header rows.
 */
package me.gold.day.android.ui.liveroom.list;

import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.GVideoRoom;

import me.gold.day.android.tools.EventTracker;
import me.gold.day.android.ui.liveroom.util.StringUtils;

class RoomClickListener implements AdapterView.OnItemClickListener {
	final LiveAudioFragment outer;

	RoomClickListener(LiveAudioFragment fragment) {
		this.outer = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows below the header count are headers. With one header, position 0 is ignored and
		// position 1 is the first room. The parent's adapter includes the headers, so getItem
		// takes the raw position.
		if (position >= this.outer.listView.getHeaderViewsCount()) {
			GVideoRoom room = (GVideoRoom) parent.getAdapter().getItem(position);
			EventTracker.trackEvent(this.outer.context, this.outer.context.getResources().getString(R.String.umeng_click_video_list), StringUtils.valueOrDefault(room.getSubject(), ""));
		}
	}
}
