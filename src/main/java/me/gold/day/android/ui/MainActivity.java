/*
 * Main screen built on a TabHost whose tab contents are empty views. The real pages are fragments
 * that onTabChanged adds lazily into android.R.id.tabcontent under the tab's tag and afterwards
 * only hides and shows, so each page keeps its state. The ME tab is not a page: choosing it opens
 * SettingActivity and switches back. After every switch, the three registered visibility listeners
 * learn whether their own tab is now showing.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.alarm.AlarmService;
import me.gold.day.android.ui.fragment.HomeFragment;
import me.gold.day.android.ui.fragment.OptionalFragment;
import me.gold.day.android.ui.fragment.news.NewsFragment;
import me.gold.day.android.ui.liveroom.list.IndexLiveFragment;

/**
 * 主页：首页、行情、资讯、直播四个页签和“我的”（打开设置）。页签切换时通知各页面是否可见
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    public interface HomeVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface MarketVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public interface NewsVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    static final String TAB_HOME = "HOME";
    static final String TAB_MARKET = "MARKET";
    static final String TAB_NEWS = "NEWS";
    static final String TAB_LIVE = "LIVING";
    static final String TAB_ME = "ME";

    private TabHost tabHost;
    private String currentTag;
    private HomeVisibilityListener homeListener;
    private MarketVisibilityListener marketListener;
    private NewsVisibilityListener newsListener;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_main);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        addTab(TAB_HOME, R.String.tab_main_home, R.Drawable.main_tabindicator_home);
        addTab(TAB_MARKET, R.String.tab_main_market, R.Drawable.main_tabindicator_quotations);
        // The news tab is left out only when the starter passes isShowNews as false; if the extra
        // is absent, the tab is added.
        if (getIntent().getBooleanExtra("isShowNews", true)) {
            addTab(TAB_NEWS, R.String.tab_main_news, R.Drawable.main_tabindicator_news);
        }
        addTab(TAB_LIVE, R.String.tab_main_live, R.Drawable.main_tabindicator_live);
        addTab(TAB_ME, R.String.tab_main_me, R.Drawable.main_tabindicator_me);
        tabHost.setOnTabChangedListener(this);
        startService(new Intent(this, AlarmService.class));
        // The first tab was selected while no change listener was set, so its page is shown by
        // calling this directly.
        onTabChanged(tabHost.getCurrentTabTag());
    }

    private void addTab(String tag, int titleRes, int iconRes) {
        View indicator = getLayoutInflater().inflate(R.Layout.tab_indicator, tabHost.getTabWidget(), false);
        ((ImageView) indicator.findViewById(R.Id.icon)).setImageResource(iconRes);
        ((TextView) indicator.findViewById(R.Id.title)).setText(titleRes);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // A zero-size placeholder, because the fragments are placed into the tab content
                // area by onTabChanged.
                View empty = new View(MainActivity.this);
                empty.setMinimumWidth(0);
                empty.setMinimumHeight(0);
                return empty;
            }
        }));
    }

    private Fragment createFragment(String tag) {
        if (TAB_HOME.equals(tag)) {
            return new HomeFragment();
        } else if (TAB_MARKET.equals(tag)) {
            return new OptionalFragment();
        } else if (TAB_NEWS.equals(tag)) {
            return new NewsFragment();
        }
        // The live tab and any tag not matched above both get IndexLiveFragment.
        return new IndexLiveFragment();
    }

    @Override
    public void onTabChanged(String tag) {
        if (TAB_ME.equals(tag)) {
            // “我的”打开设置，页签回到原来的页面
            startActivity(new Intent(this, SettingActivity.class));
            // This calls back into onTabChanged with the previous tag, which hides and then shows
            // the same fragment in one transaction, so that page stays visible.
            tabHost.setCurrentTabByTag(currentTag);
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment current = currentTag == null ? null : getSupportFragmentManager().findFragmentByTag(currentTag);
        if (current != null) {
            ft.hide(current);
        }
        Fragment next = getSupportFragmentManager().findFragmentByTag(tag);
        if (next == null) {
            // Adding with the tag is what lets findFragmentByTag find this page on later switches.
            ft.add(android.R.id.tabcontent, createFragment(tag), tag);
        } else {
            ft.show(next);
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // state is saved, at the cost of losing this change if the activity is recreated.
        ft.commitAllowingStateLoss();
        currentTag = tag;
        if (homeListener != null) {
            homeListener.onVisibilityChanged(TAB_HOME.equals(tag));
        }
        if (marketListener != null) {
            marketListener.onVisibilityChanged(TAB_MARKET.equals(tag));
        }
        if (newsListener != null) {
            newsListener.onVisibilityChanged(TAB_NEWS.equals(tag));
        }
    }

    public void setHomeListener(HomeVisibilityListener listener) {
        homeListener = listener;
        // A listener set after a switch is told at once whether its tab is current, so it need not
        // wait for the next change; it must be non-null, since it is called right away.
        listener.onVisibilityChanged(TAB_HOME.equals(currentTag));
    }

    public void setMarketListener(MarketVisibilityListener listener) {
        marketListener = listener;
        listener.onVisibilityChanged(TAB_MARKET.equals(currentTag));
    }

    public void setNewsListener(NewsVisibilityListener listener) {
        newsListener = listener;
        listener.onVisibilityChanged(TAB_NEWS.equals(currentTag));
    }

    /**
     * 两秒内连按两次返回键退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // lastBackTime starts at 0, so the first press always shows the toast. Presses at
            // 10000 and 11500 ms exit, while a second press at 12500 shows the toast again and
            // restarts the window.
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                showToast("再按一次退出程序");
            } else {
                finish();
                new Thread(new ExitRunnable(this)).start();
            }
            // Returning true consumes the back key, so the default finish does not run on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
