/*
 * Row delete handler for NoteRemindAdapter that starts a new DeleteRemindTask for the bound
 * reminder; the server call and the list update happen in that task.
 */
package me.gold.day.android.adapter;

import android.view.View;

import cn.calrenor.day.entity.NoteRemind;

class RemindDeleteListener implements View.OnClickListener {
	final NoteRemindAdapter adapter;
	
	final NoteRemind remind;

	RemindDeleteListener(NoteRemindAdapter adapter, NoteRemind remind) {
		this.adapter = adapter;
		this.remind = remind;
	}

	public void onClick(View v) {
		// 移除通知项
		adapter.new DeleteRemindTask(remind).execute(new String[]{""});
	}
}
