/*
 * Opens ShowTongActivity on top of ProActivity when the bound view is tapped, using an explicit
 * intent with no extras.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.view.View;

class TongClickListener implements View.OnClickListener {
    final ProActivity activity;

    TongClickListener(ProActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, ShowTongActivity.class);
        activity.startActivity(i);
    }
}
