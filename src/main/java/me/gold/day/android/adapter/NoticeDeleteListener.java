/*
 * Row delete handler for CustomNoticeAdapter: it deletes the notice through CustomNoticeDao and,
 * only when that reports success, removes it from the adapter's list before the redraw and toast.
 */
package me.gold.day.android.adapter;

import android.view.View;
import android.widget.Toast;

import cn.calrenor.day.dao.CustomNoticeDao;
import cn.calrenor.day.entity.CustomNotice;

class NoticeDeleteListener implements View.OnClickListener {
	final CustomNoticeAdapter adapter;
	
	final CustomNotice notice;

	NoticeDeleteListener(CustomNoticeAdapter adapter, CustomNotice notice) {
		this.adapter = adapter;
		this.notice = notice;
	}

	public void onClick(View v) {
		// 移除通知项
		boolean isSuccess = new CustomNoticeDao(adapter.context).deleteNotice(notice);
		if(isSuccess){
			// Removes by equality, so a failed store delete leaves the row in place.
			adapter.notices.remove(notice);
		}
		
		// Refreshes whether or not the delete succeeded; the toast tells which.
		adapter.notifyDataSetChanged();
		
		Toast.makeText(adapter.context, isSuccess ? "删除成功" : "删除失败", 1000).show();
	}
}
