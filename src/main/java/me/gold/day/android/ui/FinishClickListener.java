/*
 * Closes the product manager screen by calling finish on its activity when the bound view is
 * tapped.
 */
package me.gold.day.android.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ProductManagerActivity activity;

    FinishClickListener(ProductManagerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
