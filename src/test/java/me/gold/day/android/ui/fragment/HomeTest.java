/*
 * Checks the home tab of MainActivity: the banner pager, the quote tiles in the list header, the
 * paged news list with its day separators, the economic calendar with its week strip, and the
 * in-app browser. setUp resets state through Robot.fresh and syncs the tianjin category so the
 * tiles have favourites. It then starts MainActivity and takes its HOME fragment, whose fields the
 * tests read directly. Row clicks add the list's header count to an adapter position. Every load
 * is followed by Robot.settle before the adapters are read.
 */
package me.gold.day.android.ui.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.HomeCalendar;
import cn.calrenor.day.entity.HomeNews;
import cn.calrenor.day.entity.HomePagerItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import me.gold.day.android.Robot;
import me.gold.day.android.cache.HomeData;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.ui.HomeCalendarDetailAct;
import me.gold.day.android.ui.HomeNewsDetailActivity;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.WebActivity;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        Robot.fresh();
        // the market's first sync stores the favourites that the tiles show
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "tianjin", "tianjin");
        main = Robot.start(MainActivity.class, new Intent());
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("HOME");
    }

    /**
     * Adapter positions exclude header views while ListView item positions include them, so the
     * header count is added; with one header, adapter row 1 is list position 2. No view is passed,
     * only the position and id.
     */
    private void clickRow(int adapterPosition) {
        int position = home.listView.getHeaderViewsCount() + adapterPosition;
        home.listView.performItemClick(null, position, position);
    }

    @Test
    public void bannerPageOpensItsPageInTheBrowser() {
        ViewPager pager = (ViewPager) home.headerView.findViewById(R.Id.autoViewPager);
        pager.getChildAt(0).performClick();
        Intent web = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        boolean found = false;
        // The url and the title must match on the same pager item; matches on two different items
        // do not count.
        for (HomePagerItem item : HomeData.pagerItems) {
            found |= item.getActionUrl().equals(web.getStringExtra("url")) && item.getTitle().equals(web.getStringExtra("title"));
        }
        assertTrue(web.getStringExtra("url"), found);
    }

    @Test
    public void tilesShowServedQuotesAndMoveOnTheNextPoll() {
        LinearLayout tile = (LinearLayout) home.headerView.findViewById(R.Id.pro_01);
        assertEquals("现货白银", ((TextView) tile.findViewById(R.Id.pro_title_tv)).getText().toString());
        String price = ((TextView) tile.findViewById(R.Id.pro_open_tv)).getText().toString();
        // The text must parse as a number above 3000; an empty or non-numeric text fails here with
        // NumberFormatException.
        assertTrue(price, Double.parseDouble(price) > 3000);
        // Idling the looper by exactly scrollInterval lets the next poll fire, after which the
        // price text must differ.
        ShadowLooper.idleMainLooper(home.scrollInterval, TimeUnit.MILLISECONDS);
        Robot.settle();
        assertNotEquals(price, ((TextView) tile.findViewById(R.Id.pro_open_tv)).getText().toString());
    }

    @Test
    public void newsPullUpAppendsTheNextPageWithDaySeparators() {
        int first = home.newsAdapter.getCount();
        home.onPullUpToRefresh(home.refreshList);
        Robot.settle();
        int contentRows = 0;
        int separators = 0;
        String lastDay = null;
        for (int i = 0; i < home.newsAdapter.getCount(); i++) {
            HomeNews news = home.newsAdapter.getItem(i);
            // The day is the first eight characters of the creation time, and rows are grouped by
            // that prefix.
            String day = news.getSourceCreateTime().substring(0, 8);
            // Item type 1 marks a separator, and every other type counts as content.
            if (news.getItemType() == 1) {
                separators++;
            } else {
                // When the day changes between content rows, the row just above must be a
                // separator. lastDay is also updated on separators, so content of a separator's
                // own day passes.
                if (lastDay != null && !lastDay.equals(day)) {
                    assertEquals("a separator before row " + i, 1, home.newsAdapter.getItem(i - 1).getItemType());
                }
                contentRows++;
            }
            lastDay = day;
        }
        assertTrue(home.newsAdapter.getCount() > first);
        // Both pages together must give 14 content rows and at least two separators.
        assertEquals(14, contentRows);
        assertTrue(separators >= 2);

        // Adapter row 1 is clicked, and its analyst name must then appear in the started detail
        // screen.
        clickRow(1);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(HomeNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        HomeNewsDetailActivity post = Robot.start(HomeNewsDetailActivity.class, detail);
        assertTrue(Robot.texts(post.getWindow().getDecorView()).contains(home.newsAdapter.getItem(1).getAnalystName()));
    }

    @Test
    public void calendarShowsTheChosenDaysRowsAndARowOpensItsDetail() {
        home.calendarTab.performClick();
        Robot.settle();
        // Formatted as yyyy-MM-dd to compare with getZtDate on the rows.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertEquals(9, home.calendarAdapter.getCount());
        // a next page that cannot be fetched adds no rows again
        System.setProperty("http.proxyPort", "1");
        home.onPullUpToRefresh(home.refreshList);
        Robot.settle();
        StandInServer.start();
        assertEquals(9, home.calendarAdapter.getCount());
        HomeCalendar row = home.calendarAdapter.getItem(0);
        assertEquals(today, row.getZtDate());
        clickRow(0);
        HomeCalendarDetailAct detail = Robot.start(HomeCalendarDetailAct.class, Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals(row.getContent(), ((TextView) detail.findViewById(R.Id.ectitle_tv)).getText().toString());

        // another day of the week strip: the served rows of that date, none on most days
        LinearLayout week = (LinearLayout) home.weekHeaderView.findViewById(R.Id.lin_weeks);
        // Picks a strip day other than today: the first day, or the second when today is first.
        int index = home.todayIndex == 0 ? 1 : 0;
        week.getChildAt(index).performClick();
        Robot.settle();
        Calendar day = Calendar.getInstance();
        // The expected date moves from now by the strip offset. For example, todayIndex 3 and
        // index 0 give three days back.
        day.add(Calendar.DAY_OF_MONTH, index - home.todayIndex);
        int offset = index - home.todayIndex;
        // Only a direct neighbour of today has rows: an offset of plus or minus 1 expects 3, any
        // other offset 0.
        assertEquals(Math.abs(offset) == 1 ? 3 : 0, home.calendarAdapter.getCount());
        // Every shown row must carry the chosen date; with zero rows the loop checks nothing.
        for (int i = 0; i < home.calendarAdapter.getCount(); i++) {
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), home.calendarAdapter.getItem(i).getZtDate());
        }
    }

    @Test
    public void browserLoadsThePageAndDialsTelLinks() {
        Intent intent = new Intent().putExtra("url", "http://www.intro.example/a.html").putExtra("title", "产品介绍");
        WebActivity web = Robot.start(WebActivity.class, intent);
        WebView view = (WebView) web.findViewById(R.Id.webview1);
        assertEquals("http://www.intro.example/a.html", Shadows.shadowOf(view).getLastLoadedUrl());
        assertEquals("产品介绍", ((TextView) web.findViewById(R.Id.title1)).getText().toString());
        // The client must take over tel: links; the dial intent's data then has the dashes
        // dropped, as checked below.
        assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:400-000-0000"));
        Intent dial = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
