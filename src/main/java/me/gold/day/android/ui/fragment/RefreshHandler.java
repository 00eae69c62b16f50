/*
 * Drives the home screen refresh on the thread whose looper it was built on. An update-list
 * message reapplies the fragment's held optional list. While the fragment is visible, it then
 * schedules the header message, which starts the pager auto-scroll.
 */
package me.gold.day.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class RefreshHandler  extends Handler{
  final HomeFragment fragment;

  RefreshHandler(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      return; 
    case HomeFragment.MSG_UPDATE_LIST:
      LiveRoomLog.log(fragment.TAG, "handler initProLayout");
      this.fragment.updateOptionals(this.fragment.optionalList);
      // When the fragment is not visible, the chain stops here until another update-list message
      // arrives.
      if (fragment.fragmentVisible )
    	  sendEmptyMessageDelayed(HomeFragment.MSG_UPDATE_HEADER, this.fragment.scrollInterval);
      break;
    case HomeFragment.MSG_UPDATE_HEADER:
      LiveRoomLog.log(fragment.TAG, "handler reFreshData");
      this.fragment.startAutoScroll();
    }
  }
}
