/*
 * Opens the dialer for the given number on click, after passing it through CryptoUtil.replace with
 * a dash and an empty string. ACTION_DIAL only prefills the number, and a failure to start the
 * dialer is caught and printed.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.gold.day.android.ui.liveroom.util.CryptoUtil;

/**
 * 呼叫电话按钮时候监听器
 */
class RegisterDialListener implements View.OnClickListener
{
	private final MeKaiHuActivity activity;
	
	private final String phone;
	
	RegisterDialListener(MeKaiHuActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onClick(View v) {
		try {
			String dialPhone = CryptoUtil.replace(phone, "-", "");
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialPhone)));
        } catch (Exception e) {
            e.printStackTrace();
        }		
	}
}
