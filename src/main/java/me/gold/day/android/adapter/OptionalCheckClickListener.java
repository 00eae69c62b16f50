/*
 * Handles a tap on a row's radio button in OptionalRateAdapter: it stores the item's localId as
 * the shared static selection, persists it as a string through UserSettings, and redraws the list
 * so only that row shows checked.
 */
package me.gold.day.android.adapter;

import android.view.View;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.Optional;

class OptionalCheckClickListener implements View.OnClickListener {
	final OptionalRateAdapter adapter;
	final Optional optional;

	OptionalCheckClickListener(final OptionalRateAdapter adapter,
			final Optional optional) {
		this.adapter = adapter;
		this.optional = optional;
	}

	@Override
	public void onClick(View v) {
		// 获取当前localId
		OptionalRateAdapter.selectedLocalId = optional.getLocalId();
		// 保存起来
		UserSettings.getInstance(adapter.context).saveLocalId(
				"" + OptionalRateAdapter.selectedLocalId);
		// 刷新界面
		adapter.notifyDataSetChanged();
	}
}
