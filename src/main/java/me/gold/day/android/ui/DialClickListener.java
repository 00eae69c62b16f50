/*
 * Opens the system dialer for the given phone number after passing it through CryptoUtil.replace
 * with a dash and an empty string. ACTION_DIAL only prefills the number without calling, and a
 * failure to start the dialer is caught and printed.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import me.gold.day.android.ui.liveroom.util.CryptoUtil;

/**
 * 呼叫电话的点击监听器
 */
class DialClickListener implements View.OnClickListener
{
    private final ForgetPasswordActivity activity;

    private final String phone;
	
	DialClickListener(final ForgetPasswordActivity activity, final String phone) {
        this.activity = activity;
		this.phone = phone;
    }

    public void onClick(View view) {
        try {
			String dialPhone = CryptoUtil.replace(phone, "-", "");
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialPhone)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
