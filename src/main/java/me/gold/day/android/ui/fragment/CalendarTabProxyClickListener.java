/*
 * Lets another view act as the calendar tab: a click on that view is replayed as a click on
 * HomeFragment's calendarTab.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

class CalendarTabProxyClickListener  implements View.OnClickListener
{
  final HomeFragment fragment;

  CalendarTabProxyClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    // Delegates to calendarTab, so its own listener does the switching.
    this.fragment.calendarTab.performClick();
  }
}
