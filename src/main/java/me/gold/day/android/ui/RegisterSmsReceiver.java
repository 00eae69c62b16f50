/*
 * When an SMS arrives, puts the code that CryptoUtil extracts into the code field, then focuses
 * and selects it so that typing replaces it.
 */
package me.gold.day.android.ui;

import me.gold.day.android.receiver.SMSBroadcastReceiver;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

class RegisterSmsReceiver implements SMSBroadcastReceiver.SmsListener
{
	private MeKaiHuActivity activity;

	RegisterSmsReceiver(MeKaiHuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSmsReceived(String code) {
		this.activity.codeEdit.setText(CryptoUtil.extractCode(code));
		this.activity.codeEdit.requestFocus();
		this.activity.codeEdit.selectAll();
	}
}
