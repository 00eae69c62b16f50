/*
 * Stores which condition radio button is checked as conditionType 1, 2 or 3 on the remind screen;
 * any other id leaves the previous value.
 */
package me.gold.day.android.ui;

import android.widget.RadioGroup;

import cn.calrenor.day.api.R;

class RemindConditionListener implements RadioGroup.OnCheckedChangeListener {
    final RemindActivity activity;

    RemindConditionListener(RemindActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.Id.rb_large_eq) {
            activity.conditionType = 1;
        } else if (checkedId == R.Id.rb_small_eq) {
            activity.conditionType = 2;
        } else if (checkedId == R.Id.rb_eq) {
            activity.conditionType = 3;
        }
    }
}
