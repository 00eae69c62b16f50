/*
 * Click listener that asks MeKaiHuActivity to send a verification code, ignoring which view was
 * clicked.
 */
package me.gold.day.android.ui;

import android.view.View;

/**
 * 注册页面获取验证码点击监听器
 */
class RegisterClickListener implements View.OnClickListener
{
	MeKaiHuActivity activity;

	RegisterClickListener(MeKaiHuActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(final View view) {
        activity.sendCode();
    }
}
