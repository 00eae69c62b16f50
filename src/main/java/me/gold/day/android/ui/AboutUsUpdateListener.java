/*
 * Handles the result of an update check started from the about screen. Status 0 opens the update
 * dialog with the returned response. Status 1 shows an up-to-date toast and reveals the tip view.
 * Status 3 shows a retry toast. Every other status is ignored.
 */
package me.gold.day.android.ui;

import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AboutUsUpdateListener implements UmengUpdateListener {

    final AboutUsActivity activity;
    final TextView tipView;

    AboutUsUpdateListener(AboutUsActivity aboutUsActivity, TextView textView) {
        this.activity = aboutUsActivity;
        this.tipView = textView;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                UmengUpdateAgent.showUpdateDialog(this.activity, updateInfo);
                return;
            case 1:
                this.activity.showToast("已经是最新版本！");
                // The tip view may be null, so it is revealed only when one was passed in.
                if (this.tipView != null) {
                    this.tipView.setVisibility(View.VISIBLE);
                }
                return;
            case 3:
                this.activity.showToast("检测已超时，请重试");
                return;
            default:
                return;
        }
    }
}
