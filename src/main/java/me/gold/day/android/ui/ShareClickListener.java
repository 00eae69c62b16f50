/*
 * Shares through ShareHelper from the web screen, using the position fixed when the listener was
 * built; nothing from the tapped view is read.
 */
package me.gold.day.android.ui;

import android.view.View;

import com.app.share.helper.ShareHelper;

class ShareClickListener implements View.OnClickListener {
    final WebActivity activity;
    final ShareHelper shareHelper;
    final int position;

    ShareClickListener(WebActivity activity, ShareHelper shareHelper, int position) {
        this.activity = activity;
        this.shareHelper = shareHelper;
        this.position = position;
    }

    public void onClick(View v) {
        shareHelper.share(activity, position);
    }
}
