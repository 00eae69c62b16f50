/*
 * Shows local and server alerts on two pages of a LazyViewPager, each page a RemindListFragment
 * built from its position. The two tab labels jump the pager to page 0 or page 1, and page changes
 * are reported to RemindListPageListener, which can keep the tabs in step.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.fragment.RemindListFragment;
import me.gold.day.android.widget.LazyViewPager;

/**
 * 提醒列表：第一页本地提醒，第二页服务器提醒，点标签切换
 */
public class RemindListActivity extends BaseActivity {

    LazyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_remind_list);
        viewPager = (LazyViewPager) findViewById(R.Id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 or 1 is passed straight to newInstance, so the page order decides
                // which alert source each page lists.
                return RemindListFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // Must stay 2 to match the two tab labels wired below.
                return 2;
            }
        });
        viewPager.setOnPageChangeListener(new RemindListPageListener(this));
        findViewById(R.Id.tab1tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        findViewById(R.Id.tab2tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
