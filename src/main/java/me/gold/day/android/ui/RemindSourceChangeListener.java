/*
 * Sets sourceType to 0 for the rb_local button and 1 for rb_note; checking any other id in the
 * group keeps the old value.
 */
package me.gold.day.android.ui;

import android.widget.RadioGroup;

import cn.calrenor.day.api.R;

class RemindSourceChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RemindActivity activity;

    RemindSourceChangeListener(RemindActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.Id.rb_local) {
            activity.sourceType = 0;
        } else if (checkedId == R.Id.rb_note) {
            activity.sourceType = 1;
        }
    }
}
