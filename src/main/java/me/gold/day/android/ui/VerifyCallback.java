/*
 * Handles the code-verification reply carried as an AliApiResult in the message's obj. On success
 * it opens ConfirmPasswprdActivity with the phone, the entered code and the activity's codeKey,
 * then finishes the current screen. Otherwise it shows the server's error text, or a generic
 * failure toast when there is none.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.calrenor.day.entity.response.AliApiResult;

class VerifyCallback implements Handler.Callback
{
    private final ForgetPasswordActivity activity;

    private final String code;
	
	VerifyCallback(final ForgetPasswordActivity activity, final String code) {
        this.activity = activity;
		this.code = code;
    }

    public boolean handleMessage(Message message) {
        try {
            final AliApiResult result = (AliApiResult)message.obj;
            if (result != null && result.isSuccess()) {
                Intent intent = new Intent(activity.self, ConfirmPasswprdActivity.class);
                intent.putExtra("mobile", activity.phone);
                intent.putExtra("code", code);
                intent.putExtra("codeKey", activity.codeKey);
                activity.startActivity(intent);
                activity.finish();
            } else if (result != null && result.getErrorInfo() != null) {
                activity.showToast(result.getErrorInfo());
            } else {
                activity.showToast("验证码验证失败！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the Handler's own handleMessage still run after this callback.
        return false;
    }
}
