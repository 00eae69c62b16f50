/*
 * Fills ForgetPasswordActivity's code field with the code CryptoUtil extracts from an incoming
 * SMS, then focuses the field and selects its text so the user can confirm or overwrite it.
 */
package me.gold.day.android.ui;

import me.gold.day.android.receiver.SMSBroadcastReceiver;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

class SmsCodeReceiver implements SMSBroadcastReceiver.SmsListener
{
    final ForgetPasswordActivity activity;

    SmsCodeReceiver(final ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    @Override
    public void onSmsReceived(final String sms) {
        this.activity.codeEdit.setText(CryptoUtil.extractCode(sms));
        this.activity.codeEdit.requestFocus();
        this.activity.codeEdit.selectAll();
    }
}
