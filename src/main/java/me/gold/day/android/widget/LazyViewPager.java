/*
 * A ViewPager that keeps one page on each side of the current one and offers its own three-method
 * listener interface. setOnPageChangeListener wraps that listener in a standard ViewPager listener
 * and registers it.
 */
package me.gold.day.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 只预先创建相邻一页的 ViewPager，翻页事件通过自己的监听接口通知
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }

    /**
     * This overloads ViewPager's method of the same name by parameter type. It uses
     * addOnPageChangeListener, so each call adds another wrapper, and listeners from earlier calls
     * keep getting events.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each callback forwards its arguments unchanged, so positions and states mean the
                // same as in ViewPager.
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
