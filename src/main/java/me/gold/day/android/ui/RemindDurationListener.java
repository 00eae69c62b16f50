/*
 * Maps the checked duration radio button to durationMs; any other id leaves the value as it was.
 */
package me.gold.day.android.ui;

import android.widget.RadioGroup;

import cn.calrenor.day.api.R;

class RemindDurationListener implements RadioGroup.OnCheckedChangeListener {
    final RemindActivity activity;

    RemindDurationListener(RemindActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.Id.rb_24_hours) {
            // In milliseconds, 24 h × 3,600,000 ms = 86,400,000; the 48 h and 72 h values below
            // are two and three times this.
            activity.durationMs = 86400000L;
        } else if (checkedId == R.Id.rb_48_hours) {
            activity.durationMs = 172800000L;
        } else if (checkedId == R.Id.rb_72_hours) {
            activity.durationMs = 259200000L;
        }
    }
}
