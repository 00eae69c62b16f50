/*
 * Opens WebActivity for one item of the home top pager, passing that item's action URL and title.
 * The fragment field holds the pager adapter, and its homeFragment starts the activity.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import me.gold.day.android.ui.WebActivity;

class WebLinkClickListener 
  implements View.OnClickListener
{
  final HomeFragment.TopPagerAdapter fragment;
  final int index;

  WebLinkClickListener(HomeFragment.TopPagerAdapter fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.fragment.homeFragment.getActivity(), WebActivity.class);
    // The item is read from pagerItems at click time, not when the listener is built.
    intent.putExtra("url", this.fragment.pagerItems.get(this.index).getActionUrl());
    intent.putExtra("title", this.fragment.pagerItems.get(this.index).getTitle());
    this.fragment.homeFragment.startActivity(intent);
  }
}
