/*
 * Starts moving one item from the left grid toward the right grid. The target is the window
 * position of the right grid's last visible cell. After the move starts, the item is marked added
 * in the left adapter.
 */
package me.gold.day.android.ui;

import android.widget.ImageView;

import cn.calrenor.day.entity.Optional;

class DragAnimRunnable implements Runnable {
    final ProductManagerActivity activity;
    final ImageView image;
    final int[] location;
    final Optional optional;
    final int index;

    DragAnimRunnable(ProductManagerActivity activity, ImageView image, int[] location, Optional optional, int index) {
        this.activity = activity;
        this.image = image;
        this.location = location;
        this.optional = optional;
        this.index = index;
    }

    public void run() {
        try {
            int[] des = new int[2];
            // With no visible children the index is first minus one, or -1, so getChildAt returns
            // null and the exception skips both calls below.
            activity.rightGrid.getChildAt(activity.rightGrid.getLastVisiblePosition() - activity.rightGrid.getFirstVisiblePosition()).getLocationInWindow(des);
            activity.flyToGrid(this.image, location, des, optional, activity.leftGrid);
            activity.leftAdapter.markAdded(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
