/*
 * Tracks scrolling of the home list. When scrolling stops, it stores the first visible position
 * and its top offset on the fragment, and the tab listeners use these to restore the spot. It
 * shows an indicator view once the first row has scrolled away.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class ListScrollListener  implements AbsListView.OnScrollListener
{
  final HomeFragment fragment;
  final View indicator;

  ListScrollListener(HomeFragment fragment, View indicator)
  {
    this.fragment = fragment;
    this.indicator = indicator;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // State 0 is SCROLL_STATE_IDLE, so the spot is saved once per settled scroll rather than on
    // every frame.
    if (scrollState == 0)
    {
      this.fragment.savedScrollPos = this.fragment.listView.getFirstVisiblePosition();
      View childView = this.fragment.listView.getChildAt(0);
      // A row partly scrolled off has a negative top; with no child view, 0 is stored.
      this.fragment.savedScrollOffset = childView != null ? childView.getTop() : 0;
      LiveRoomLog.log(this.fragment.TAG, "onScrollStateChanged position=" + this.fragment.savedScrollPos + "  listViemItemTop=" + this.fragment.savedScrollOffset);
    }
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount)
  {
    if (this.indicator != null)
    {
      // A first visible index of 1 or more shows the indicator; index 0 hides it with GONE.
      if (firstVisibleItem >= 1)
        this.indicator.setVisibility(View.VISIBLE);
      else
        this.indicator.setVisibility(View.GONE);
    }
  }
}
