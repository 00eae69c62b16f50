package com.umeng.update;

/**
 * Stand-in for the Umeng update callback. Status 0 means an update is offered, 1 none, 3 timed out.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
