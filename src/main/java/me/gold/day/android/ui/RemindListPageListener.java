/*
 * Receives page events from the remind list's LazyViewPager but ignores all three kinds, so
 * selecting or scrolling a page changes nothing in the activity.
 */
package me.gold.day.android.ui;

import me.gold.day.android.widget.LazyViewPager;

class RemindListPageListener implements LazyViewPager.OnPageChangeListener {
    final RemindListActivity activity;

    RemindListPageListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
