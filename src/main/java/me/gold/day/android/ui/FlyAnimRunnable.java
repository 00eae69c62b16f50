/*
 * Moves an item in the other direction from the drag step, from the right grid toward the left
 * grid's last visible cell. It then marks that item removed in the right adapter.
 */
package me.gold.day.android.ui;

import android.widget.ImageView;

import cn.calrenor.day.entity.Optional;

class FlyAnimRunnable implements Runnable {
    final ProductManagerActivity activity;
    final ImageView image;
    final int[] location;
    final Optional optional;
    final int index;

    FlyAnimRunnable(ProductManagerActivity activity, ImageView image, int[] location, Optional optional, int index) {
        this.activity = activity;
        this.image = image;
        this.location = location;
        this.optional = optional;
        this.index = index;
    }

    public void run() {
        try {
            int[] des = new int[2];
            // An empty left grid gives index -1 and a null child, so the exception skips both the
            // move and markRemoved.
            this.activity.leftGrid.getChildAt(this.activity.leftGrid.getLastVisiblePosition() - this.activity.leftGrid.getFirstVisiblePosition()).getLocationInWindow(des);
            this.activity.flyToGrid(this.image, this.location, des, this.optional, this.activity.rightGrid);
            this.activity.rightAdapter.markRemoved(this.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
