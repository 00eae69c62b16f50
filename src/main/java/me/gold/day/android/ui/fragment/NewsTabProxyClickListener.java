/*
 * Lets another view act as the news tab: a click on that view is replayed as a click on
 * HomeFragment's newsTab.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

class NewsTabProxyClickListener 
  implements View.OnClickListener{
  final HomeFragment fragment;

  NewsTabProxyClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Delegates to newsTab, so its own listener does the switching.
   */
  public void onClick(View view){
    this.fragment.newsTab.performClick();
  }
}
