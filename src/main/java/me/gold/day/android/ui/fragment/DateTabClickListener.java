/*
 * Handles a tap on one day of the week strip. It moves the selection to that day view and turns
 * the view's Integer tag into a date relative to today. It then clears the held calendar list and
 * starts CalendarLoadTask for that date.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.util.DateUtils;

class DateTabClickListener  implements View.OnClickListener
{
  final HomeFragment fragment;
  final int offset;

  DateTabClickListener(HomeFragment fragment, int offset)
  {
    this.fragment = fragment;
    this.offset = offset;
  }

  public void onClick(View v)
  {
    if (!v.equals(this.fragment.todayView))
    {
      // The tag must be an Integer or the cast throws. It is also kept as selectedWeekIndex, which
      // HomeListItemClickListener compares with todayIndex.
      this.fragment.selectedWeekIndex= (Integer) v.getTag();
      this.fragment.todayView.setSelected(false);
      this.fragment.todayView = ((TextView)v);
      this.fragment.todayView.setSelected(true);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      // The shift is the tag minus offset. Tag 5 with offset 3 moves the date two days ahead, tag
      // 1 moves it two days back, and a tag equal to offset keeps today.
      int dayShift = (Integer) v.getTag() - this.offset;
      LiveRoomLog.log(this.fragment.TAG, "def=" + dayShift);
      calendar.add(Calendar.DAY_OF_MONTH, dayShift);
      String date = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
      LiveRoomLog.log(this.fragment.TAG, "date=" + date);
      // The held list is dropped and the week adapter shown before the load starts, so the
      // previous day's list is not kept while the new one loads.
      this.fragment.calendarList = null;
      this.fragment.listView.setAdapter(this.fragment.weekAdapter);
      this.fragment.listView.setSelectionFromTop( this.fragment.savedScrollPos,  this.fragment.savedScrollOffset);
      this.fragment.new CalendarLoadTask().execute(date);
    }
  }
}
