/*
 * Receives the submit result from FeedbackSubmitRunnable on the UI thread. Message 1 shows a
 * success toast and closes the activity. Message 2 shows the server's error text when it is
 * non-blank, otherwise a generic failure toast, and leaves the screen open for another try.
 */
package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;

import cn.calrenor.day.entity.response.OemApiResult;
import me.gold.day.android.tools.ToastUtil;

class FeedbackHandler extends Handler
{
    private final MeFanKuiActivity activity;
	
	FeedbackHandler(MeFanKuiActivity activity) {
		this.activity = activity;
	}

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                ToastUtil.show(this.activity, "发送成功！");
                this.activity.finish();
                break;
            }
            case 2: {
                final OemApiResult oemApiResult = (OemApiResult)message.obj;
                if (oemApiResult == null || oemApiResult.getErrorInfo() == null || oemApiResult.getErrorInfo().trim().length() <= 0) {
                    ToastUtil.show(this.activity, "发送失败！");
                    break;
                }
                this.activity.showToast(oemApiResult.getErrorInfo());
            }
        }
    }
}
