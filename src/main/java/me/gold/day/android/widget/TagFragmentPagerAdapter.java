/*
 * A PagerAdapter whose pages are fragments tagged tag + position, such as "news3" for page 3. A
 * page scrolled away is detached instead of removed, and when it returns it is found by its tag
 * and reattached. Adds and detaches made during one pager update share a single transaction, which
 * finishUpdate commits. Subclasses supply new fragments through getItem.
 */
package me.gold.day.android.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以片段为页的适配器；第 i 页的片段以 tag + i 加入，离开时只解除关联，回来时按标记找回
 */
public abstract class TagFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final String tag;
    /**
     * Open from the first instantiate or destroy call of an update until finishUpdate commits it
     * and sets it back to null.
     */
    private FragmentTransaction transaction;

    public TagFragmentPagerAdapter(FragmentManager fm, String tag) {
        this.fragmentManager = fm;
        this.tag = tag;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // A fragment already in the manager under this tag is reused, so getItem is called only
        // the first time a position is shown.
        Fragment fragment = fragmentManager.findFragmentByTag(tag + position);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            // The fragment is added into the pager's own container, so the container must have an
            // id.
            transaction.add(container.getId(), fragment, tag + position);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing now makes the fragment views exist before the pager calls
            // isViewFromObject. It also allows the commit after the state has been saved.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Before a fragment's view is created getView is null, so no page view matches it.
        return ((Fragment) object).getView() == view;
    }
}
