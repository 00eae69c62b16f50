/*
 * Validates the feedback text and starts a new thread to submit it, keeping the network call off
 * the UI thread; blank or whitespace-only input only shows a toast.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.tools.ToastUtil;

class FeedbackClickListener implements View.OnClickListener
{
	MeFanKuiActivity activity;

	FeedbackClickListener(MeFanKuiActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(final View view) {
        final String content = this.activity.contentEdit.getText().toString();
        if (content == null || content.trim().length() == 0) {
            ToastUtil.show(this.activity, "内容不能为空哦！");
            return;
        }
        new Thread(new FeedbackSubmitRunnable(this, content)).start();
    }
}
