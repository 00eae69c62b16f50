/*
 * Base fragment that gives subclasses the host activity as context and resources, plus a check for
 * whether the fragment is still attached.
 */
package me.gold.day.android.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import java.text.SimpleDateFormat;

/**
 * 所有页面片段的基类
 */
public abstract class BaseFragment extends Fragment {

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public Context getHostContext() {
        return getActivity();
    }

    public Resources getHostResources() {
        // getActivity() is null once the fragment is detached, so call this only while
        // isFragmentAlive returns true.
        return getActivity().getResources();
    }

    /**
     * 已加入界面且未被移除，可以更新视图
     */
    public boolean isFragmentAlive() {
        return isAdded() && !isDetached() && getActivity() != null;
    }
}
