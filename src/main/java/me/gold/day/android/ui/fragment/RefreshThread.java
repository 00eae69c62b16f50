package me.gold.day.android.ui.fragment;

import android.view.View;

class RefreshThread extends Thread {
    final OptionalFragment fragment;
    RefreshThread(OptionalFragment optionalFragment) {
        super();
        fragment = optionalFragment;
    }

    @Override
    public void run() {
        // When the list is not visible, nothing is fetched and no finish message is posted, so the
        // poll chain stops.
        if (fragment.listView.getVisibility() == View.VISIBLE) {
            fragment.fetchData();
            fragment.handler.sendEmptyMessage(OptionalFragment.MSG_FINISH_REFRESH);
        }
    }
}
