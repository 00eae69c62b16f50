/*
 * Handles the other login-prompt button by moving the activity's pager one page left, clamped at
 * 0, so page 2 goes to 1 and page 0 stays; lookup or cast failures are only printed.
 */
package me.gold.day.android.ui.fragment.news;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import cn.calrenor.day.api.R;

class PreviousPageDialogListener implements DialogInterface.OnClickListener {
	final MacroHotFragment fragment;

	PreviousPageDialogListener(MacroHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			ViewPager viewPager = (ViewPager) fragment.getActivity().findViewById(R.Id.viewPager);
			if (viewPager != null) {
				int newPosition = viewPager.getCurrentItem() - 1;
				viewPager.setCurrentItem(newPosition < 0 ? 0 : newPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
