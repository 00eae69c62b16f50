/*
 * Main-thread message loop for OptionalFragment's polling: MSG_REFRESH_DATA starts a
 * RefreshThread, and MSG_FINISH_REFRESH, which that thread posts, finishes the refresh and queues
 * the next tick after refreshInterval while the fragment is marked visible.
 */
package me.gold.day.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class OptionalFragmentHandler extends Handler {
    final OptionalFragment fragment;

    OptionalFragmentHandler(OptionalFragment optionalFragment) {
        super();
        fragment = optionalFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case OptionalFragment.MSG_REFRESH_DATA:
                LiveRoomLog.log(fragment.logTag, "reFreshData");
                fragment.startRefreshThread();
                break;
            case OptionalFragment.MSG_FINISH_REFRESH:
                LiveRoomLog.log(fragment.logTag, "doMyPostExecute");
                fragment.finishRefresh();
                // refreshInterval is read when this message is handled, so a changed setting
                // applies from the next cycle.
                if (fragment.visible)
                    sendEmptyMessageDelayed(OptionalFragment.MSG_REFRESH_DATA, fragment.refreshInterval);
                break;
        }
    }
}
