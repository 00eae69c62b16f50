/*
 * Tracks a grid item's move animation. It raises the activity's animating flag when the animation
 * starts. When the animation ends, it removes the moving view and hands editing back to the two
 * adapters.
 */
package me.gold.day.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import me.gold.day.android.view.DragGrid;

class DragAnimationListener implements Animation.AnimationListener {
    final ProductManagerActivity activity;
    final ViewGroup parentGroup;
    final View view;
    final GridView gridView;

    DragAnimationListener(ProductManagerActivity activity, ViewGroup parentGroup, View view, GridView gridView) {
        this.activity = activity;
        this.parentGroup = parentGroup;
        this.view = view;
        this.gridView = gridView;
    }

    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * If the animated grid is the DragGrid, the right adapter becomes editable and the left
     * adapter's drag ends; any other grid gets the mirror case.
     */
    public void onAnimationEnd(Animation animation) {
        parentGroup.removeView(view);
        if (gridView instanceof DragGrid) {
            activity.rightAdapter.setEditable(true);
            activity.rightAdapter.notifyDataSetChanged();
            activity.leftAdapter.endDrag();
        } else {
            activity.leftAdapter.setEditable(true);
            activity.leftAdapter.notifyDataSetChanged();
            activity.rightAdapter.endDrag();
        }
        // Cleared only after both adapters are updated, so the flag stays up through the whole
        // hand-off.
        activity.animating = false;
    }
}
