/*
 * Moves the auto-scrolling pager to the fixed page given when the listener was built, on every
 * click.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

	class PageTabClickListener  implements View.OnClickListener
{
  final HomeFragment fragment;
  final int page;

  PageTabClickListener(HomeFragment fragment, int page)
  {
    this.fragment = fragment;
    this.page = page;
  }

  public void onClick(View view)
  {
    this.fragment.autoScrollPager.setCurrentItem(this.page);
  }
}
