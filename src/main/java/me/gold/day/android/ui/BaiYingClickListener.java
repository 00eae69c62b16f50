/*
 * Opens ShowBaiYingActivity on top of ProActivity when the bound view is tapped, using an explicit
 * intent that carries no extras.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.view.View;

class BaiYingClickListener implements View.OnClickListener {
    final ProActivity activity;

    BaiYingClickListener(ProActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, ShowBaiYingActivity.class);
        activity.startActivity(i);
    }
}
