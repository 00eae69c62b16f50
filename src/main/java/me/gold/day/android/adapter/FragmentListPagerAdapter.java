/*
 * Pages a list of fragments in a ViewPager, reading the caller's list by reference for both the
 * page count and the page lookup.
 */
package me.gold.day.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
  private ArrayList<Fragment> fragments = null;
  private String[]            titles    = null;

  public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  // 页数
  @Override
  public int getCount() {
    // The count is read live from the shared list on each call.
    return this.fragments.size();
  }

  // 移除页面的视图，并分离页面，以便再显示时重新挂上
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(fragments.get(position).getView());
    super.destroyItem(container, position, object);
  }

  // 取指定页, 越界时返回第一页
  @Override
  public Fragment getItem(int index) {
    return index < this.fragments.size() ? this.fragments.get(index) : this.fragments.get(0);
  }

}
