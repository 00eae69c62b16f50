/*
 * Scroll listener that initViews attaches to the room list; both callbacks are empty, so scrolling
 * triggers nothing beyond the list view's own handling.
 */
package me.gold.day.android.ui.liveroom.list;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener{

	final LiveRoomsFragment outer;
	ScrollListener(LiveRoomsFragment outer){
		super();
		this.outer=outer;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
}
