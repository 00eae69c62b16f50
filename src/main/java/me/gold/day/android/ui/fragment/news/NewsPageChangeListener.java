/*
 * Slides the tab cursor and moves the tab highlight whenever the news pager settles on a new page,
 * writing the new position back into NewsFragment.
 */
package me.gold.day.android.ui.fragment.news;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.calrenor.day.util.DensityUtils;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {

	final NewsFragment fragment;

	NewsPageChangeListener(NewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int index) {

		int screenWidth = DensityUtils.getScreenWidth(fragment.getActivity());
		// Each tab slot is an equal share of the screen width. Example: a width of 1080 with four
		// pages gives 270, so moving from page 1 to page 3 animates from 270 to 810.
		int itemWidth = screenWidth / fragment.fragments.size();
		Animation animation = new TranslateAnimation(itemWidth * fragment.currentIndex, // fromXDelta
				itemWidth * index, // toXDelta
				0, // fromYDelta
				0); // toYDelta
		fragment.currentIndex = index;
		// Fill-after keeps the cursor at the end position, since the animation, not the layout, is
		// what places it.
		animation.setFillAfter(true);
		animation.setDuration(300);

		fragment.cursor.startAnimation(animation);

		if (fragment.selectedTab != null) {
			fragment.selectedTab.setSelected(false);
		}

		// Pages 0 to 3 map to tab1Text through tab4Text; any other index only clears the old
		// highlight.
		if (index == 0) {
			fragment.selectedTab = fragment.tab1Text;
			if (fragment.selectedTab != null) {
				fragment.selectedTab.setSelected(true);
			}
		} else if (index == 1) {
			fragment.selectedTab = fragment.tab2Text;
			if (fragment.selectedTab != null) {
				fragment.selectedTab.setSelected(true);
			}
		} else if (index == 2) {
			fragment.selectedTab = fragment.tab3Text;
			if (fragment.selectedTab != null) {
				fragment.selectedTab.setSelected(true);
			}
		} else if (index == 3) {
			fragment.selectedTab = fragment.tab4Text;
			if (fragment.selectedTab != null) {
				fragment.selectedTab.setSelected(true);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
