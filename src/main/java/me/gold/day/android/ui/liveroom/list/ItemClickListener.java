/*
 * Handles taps on live room rows. It logs the tap with the room caption. It then opens the room
 * detail screen when user info is stored, or asks the fragment to show a login prompt carrying the
 * tapped room.
 */
package me.gold.day.android.ui.liveroom.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.dao.UserInfoDao;
import me.gold.day.android.tools.EventTracker;
import me.gold.day.android.ui.liveroom.activity.LiveRoomDetailActivity;
import me.gold.day.android.ui.liveroom.common.entity.LiveRoom;
import me.gold.day.android.ui.liveroom.util.StringUtils;

class ItemClickListener implements AdapterView.OnItemClickListener{
	final LiveRoomsFragment outer;

	ItemClickListener(LiveRoomsFragment outer){
		super();
		this.outer=outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions below the header count belong to header views, not rooms, so there is no room
		// to open.
		if (position < outer.listView.getHeaderViewsCount()) {
			return;
		}
		LiveRoom room=(LiveRoom)parent.getAdapter().getItem(position);
		EventTracker.trackEvent(outer.context, "page_text_live", StringUtils.orDefault(room.getCaption(), ""));
		UserInfoDao userInfoDao = new UserInfoDao(outer.context);
		// Without stored user info, the room is handed to the dialog so its login button can pass
		// the room on to LoginActivity.
		if(!userInfoDao.hasUserInfo()){
			outer.showConfirmDialog("提示信息", "直播功能需要登陆后才能使用", "登录", "取消", room);
		}else{
			Intent intent = new Intent();
			 intent.setClass(outer.context, LiveRoomDetailActivity.class);
			 intent.putExtra("roomid", room.getRoomid());
			 intent.putExtra("title", StringUtils.orDefault(room.getCaption(), ""));
			 // CLEAR_TOP reuses a detail activity already in the task and finishes the activities
			 // above it.
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 outer.startActivity(intent);
		}
	}
}
