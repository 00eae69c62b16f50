/*
 * Reads the SMS parts carried by the intent and joins their bodies, in order, into one string for
 * the listener, so a message split into several parts arrives as one text.
 */
package me.gold.day.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * 收到短信时把短信内容交给监听者（用于自动填写验证码）
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public interface SmsListener {
        void onSmsReceived(String content);
    }

    private SmsListener smsListener;

    public void setSmsListener(SmsListener listener) {
        smsListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // With no listener set or no parsed messages, the broadcast is dropped without any
        // callback.
        if (smsListener == null || messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            // Null entries are skipped, so one missing part does not stop the others from being
            // joined.
            if (message != null) {
                body.append(message.getMessageBody());
            }
        }
        smsListener.onSmsReceived(body.toString());
    }
}
