/*
 * Switches the home list to the news tab. It moves the selection to the clicked tab, marks the
 * news tab on and the calendar tab off, and detaches the week header. It then shows newsAdapter
 * and restores the saved scroll spot.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class NewsTabClickListener  implements View.OnClickListener{
  final HomeFragment fragment;
  final View newsTab;
  final View calendarTab;

  NewsTabClickListener(HomeFragment fragment, View newsTab, View calendarTab)
  {
    this.fragment = fragment;
    this.newsTab = newsTab;
    this.calendarTab = calendarTab;
  }

  public void onClick(View view)
  {
    if (!view.equals(this.fragment.selectedTab))
    {
    this.fragment.selectedTab.setSelected(false);
    this.fragment.selectedTab = view;
    this.fragment.selectedTab.setSelected(true);
    // Both tab views are also set explicitly, so they stay in step even when the clicked view is
    // neither of them.
    this.newsTab.setSelected(true);
    this.calendarTab.setSelected(false);
    this.fragment.listView.removeHeaderView( this.fragment.weekHeaderView);
    this.fragment.listView.setAdapter(this.fragment.newsAdapter);
    this.fragment.listView.setSelectionFromTop( this.fragment.savedScrollPos,  this.fragment.savedScrollOffset);
    LiveRoomLog.log( this.fragment.TAG, "product_tab_news click  position=" +  this.fragment.savedScrollPos + "  listViemItemTop=" +  this.fragment.savedScrollOffset);
    }
  }
}
