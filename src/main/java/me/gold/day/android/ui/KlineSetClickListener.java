/*
 * Click listener that passes the tap straight to the activity's applySettings, ignoring which view
 * was clicked.
 */
package me.gold.day.android.ui;

import android.view.View;

/**
 * k线指标参数设置点击监听器
 */
class KlineSetClickListener implements View.OnClickListener
{
	KlineNormSetActiviy activity;
	
	KlineSetClickListener(KlineNormSetActiviy activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(final View view) {
        activity.applySettings();
    }
}
