/*
 * Moves a ViewPager to the next page at a fixed interval by reposting one Runnable on the view's
 * own message queue. Paging starts with start(), and the interval defaults to 3000 ms.
 */
package me.gold.day.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 按固定间隔自动翻到下一页的 ViewPager
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;
    private boolean running;

    /**
     * Advances only when there is more than one page, but keeps rescheduling itself while running
     * is true, so paging resumes once the adapter has pages.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (running && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            if (running) {
                postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        // Removing any pending post first means repeated start calls keep a single loop instead of
        // stacking several.
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    /**
     * The new value applies from the next scheduled post. A post already queued still fires on the
     * old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }
}
