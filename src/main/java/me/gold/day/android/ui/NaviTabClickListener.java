/*
 * Switches the guide's ViewPager to the page index fixed at construction when the tab view is
 * clicked.
 */
package me.gold.day.android.ui;

import android.view.View;

class NaviTabClickListener implements View.OnClickListener {
final NaviActivity activity;
final int index;

NaviTabClickListener(NaviActivity activity, int index) {
	this.activity = activity;
	this.index = index;
}

@Override
public void onClick(View v) {
	activity.viewPager.setCurrentItem(index);
}

}
