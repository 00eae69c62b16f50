package me.gold.day.android.ui.fragment;

import android.view.View;

class LayoutThread  extends Thread{
  final HomeFragment fragment;

  LayoutThread(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Loads on this worker thread only while the list is VISIBLE. Views are then updated through
   * the handler.
   */
  public void run()
  {
    if (this.fragment.listView.getVisibility() == View.VISIBLE)
    {
    	this.fragment.loadOptionals();
      this.fragment.handler.sendEmptyMessage(HomeFragment.MSG_UPDATE_LIST);
    }
  }
}
