/*
 * Switches the home list to the calendar tab. It moves the selection to the clicked tab and
 * attaches the week header. It then picks an adapter, starts a load of today's calendar if none is
 * held yet, and restores the scroll spot that ListScrollListener saved.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

import java.util.Date;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.util.DateUtils;

class CalendarTabClickListener  implements View.OnClickListener{
  final HomeFragment fragment;
  final View newsTab;
  final View calendarTab;

  CalendarTabClickListener(HomeFragment fragment, View newsTab, View calendarTab)
  {
    this.fragment = fragment;
    this.newsTab = newsTab;
    this.calendarTab = calendarTab;
  }

  public void onClick(View view)
  {
    if (!view.equals(this.fragment.selectedTab))
    {
    // Removing the header first keeps it from being attached twice when it is added again below.
    this.fragment.listView.removeHeaderView( this.fragment.weekHeaderView);
    this.fragment.selectedTab.setSelected(false);
    this.fragment.selectedTab = view;
    this.fragment.selectedTab.setSelected(true);
    this.newsTab.setSelected(false);
    this.calendarTab.setSelected(true);
    this.fragment.listView.addHeaderView( this.fragment.weekHeaderView);
    // While calendarAdapter has no rows, the week adapter is shown; once it has rows it is used
    // instead.
    if (this.fragment.calendarAdapter.getCount() == 0)
    {
      this.fragment.listView.setAdapter(this.fragment.weekAdapter);
    }
    else{
        this.fragment.listView.setAdapter(this.fragment.calendarAdapter);
    }
    // Only a null calendarList triggers a load, using today's date in yyyy-MM-dd form; a list
    // already held is reused.
    if ( this.fragment.calendarList == null)
    this.fragment.new CalendarLoadTask().execute(new String[] { DateUtils.format(new Date(), "yyyy-MM-dd") });
    this.fragment.listView.setSelectionFromTop( this.fragment.savedScrollPos,  this.fragment.savedScrollOffset);
    LiveRoomLog.log( this.fragment.TAG, "product_tab_calendar click  position=" +  this.fragment.savedScrollPos + "  listViemItemTop=" +  this.fragment.savedScrollOffset);
       }
  }
}
