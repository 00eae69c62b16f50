/*
 * Covers the four pages of the news tab: flash news with day headers, global news with its article
 * screen, headlines gated by a login, and professional news with its detail. setUp shows the NEWS
 * tab, then keeps the NewsFragment and the ViewPager. The page helper switches the pager and
 * settles before returning the fragment from the tab's own list. logIn stores a UserInfo with only
 * a mobile number. The last test also detaches, attaches and removes the tab around its pages.
 */
package me.gold.day.android.ui.fragment.news;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.LivesBean;
import cn.calrenor.day.entity.trude.UserInfo;
import cn.calrenor.day.config.UserSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import me.gold.day.android.Robot;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.tools.JsObject;
import me.gold.day.android.ui.ImageViewAttachActivity;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.OiLSilverDetailActivity;
import me.gold.day.android.ui.ShowNewsActivity;
import me.gold.day.android.ui.fragment.news.live.LiveNewsFragment;
import me.gold.day.android.ui.fragment.news.live.ShowLiveActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private MainActivity main;
    private NewsFragment news;
    private ViewPager pager;

    @Before
    public void setUp() {
        Robot.fresh();
        main = Robot.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("NEWS");
        Robot.settle();
        news = (NewsFragment) main.getSupportFragmentManager().findFragmentByTag("NEWS");
        pager = (ViewPager) main.findViewById(R.Id.viewPager);
    }

    /**
     * The index is used both as the pager item and as the position in news.fragments.
     */
    private Fragment page(int index) {
        pager.setCurrentItem(index);
        Robot.settle();
        return news.fragments.get(index);
    }

    /**
     * The pull-to-refresh wrapper holds the ListView, which getRefreshableView returns.
     */
    private static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.Id.list_view)).getRefreshableView();
    }

    /**
     * Only the mobile field is set before the user is saved; the headlines test relies on that
     * being enough.
     */
    private void logIn() {
        UserInfo user = new UserInfo();
        user.setMobileEncode("13800000000");
        new UserInfoDao(RuntimeEnvironment.getApplication()).saveOrUpdate(user);
    }

    @Test
    public void flashNewsPagesOnPullUpAndARowOpensIt() {
        LiveNewsFragment live = (LiveNewsFragment) page(0);
        ListView rows = list(live);
        int first = rows.getAdapter().getCount();
        live.onPullUpToRefresh(null);
        Robot.settle();
        assertTrue(rows.getAdapter().getCount() > first);
        // a day header stands before every row whose day differs from the row above
        String lastDay = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            LivesBean item = (LivesBean) rows.getAdapter().getItem(i);
            // node_created holds seconds, and Date takes milliseconds, hence the factor 1000.
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(item.getNode_created()) * 1000));
            // item_2 marks content and item_1 a header; only content rows whose day changed are
            // checked.
            if ("item_2".equals(item.getItemType()) && lastDay != null && !lastDay.equals(day)) {
                assertEquals("a header before row " + i, "item_1", ((LivesBean) rows.getAdapter().getItem(i - 1)).getItemType());
            }
            lastDay = day;
        }
        int content = 0;
        // Skips leading header rows to reach the first content row, which is then clicked.
        while (!"item_2".equals(((LivesBean) rows.getAdapter().getItem(content)).getItemType())) {
            content++;
        }
        rows.performItemClick(null, content, content);
        ShowLiveActivity shown = Robot.next(main, ShowLiveActivity.class);
        assertTrue(Robot.texts(shown.getWindow().getDecorView()).contains("快讯：美联储维持利率不变"));
    }

    @Test
    public void globalNewsLoadsWhenShownAndItsArticleRendersInTheChosenSize() {
        GlobalNewsFragment global = (GlobalNewsFragment) page(1);
        // The global page holds its 20 rows as soon as it is shown, without a pull.
        assertEquals(20, global.newsAdapter.getCount());
        // List position 1 is checked against news 0 below, so one view precedes the rows.
        list(global).performItemClick(null, 1, 1);
        ShowNewsActivity article = Robot.next(main, ShowNewsActivity.class);
        WebView web = (WebView) article.findViewById(R.Id.webview);
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(global.newsAdapter.getNews(0).getNode_title()));
        // The size flag is read first so the test holds either way: a switch to large loads 18px,
        // a switch back 16px.
        boolean large = UserSettings.getInstance(article).isLargeTextEnabled();
        article.findViewById(R.Id.change_font_size).performClick();
        assertEquals(!large, UserSettings.getInstance(article).isLargeTextEnabled());
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains(large ? "font-size:16px" : "font-size:18px"));

        ((JsObject) Shadows.shadowOf(web).getJavascriptInterface(JsObject.JS_NAME)).fullImage("http://img.quotes.example/news/3000.png");
        ImageViewAttachActivity viewer = Robot.next(article, ImageViewAttachActivity.class);
        assertEquals("http://img.quotes.example/news/3000.png", viewer.getIntent().getStringExtra("url"));
        ImageView picture = (ImageView) viewer.findViewById(R.Id.fullImage);
        // The viewer must show the fetched picture, 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // a news link in the article opens that article by its id
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wallstreetcn.com/node/3001"));
        assertEquals("3001", Shadows.shadowOf(article).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void headlinesAskForALogInAndListForAUser() {
        page(2);
        // Without a user, showing the headlines page raises a login dialog.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Shadows.shadowOf(login).getMessage().toString().endsWith("需要登录后才能查看"));

        logIn();
        // Moving to page 1 first makes the switch to page 2 a fresh show, now with a user stored.
        pager.setCurrentItem(1);
        MacroHotFragment headlines = (MacroHotFragment) page(2);
        ListView rows = list(headlines);
        // Header and footer views are left out of the count: 9 rows, then 12 after one pull-up.
        assertEquals(9, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        headlines.onPullUpToRefresh(null);
        Robot.settle();
        assertEquals(12, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void professionalNewsOpensItsDetail() {
        OilSilverNewsFragment professional = (OilSilverNewsFragment) page(3);
        ListView rows = list(professional);
        assertEquals(10, professional.adapter.getCount());
        rows.performItemClick(null, 0, 0);
        OiLSilverDetailActivity detail = Robot.next(main, OiLSilverDetailActivity.class);
        String texts = Robot.texts(detail.getWindow().getDecorView());
        // The detail text must include the item and carry no raw paragraph tags.
        assertTrue(texts, texts.contains("专业：美联储维持利率不变") && !texts.contains("<p>"));

        // the pages belong to the news tab, and its rebuilt view keeps four of them
        assertSame(news, professional.getParentFragment());
        // Detaching and attaching rebuilds the tab's view, whose pager must again hold four pages.
        main.getSupportFragmentManager().beginTransaction().detach(news).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        assertEquals(4, ((ViewPager) news.getView().findViewById(R.Id.viewPager)).getAdapter().getCount());
        Robot.settle();
        // a load that ends after the page has left its screen touches nothing
        professional.onPullDownToRefresh(null);
        main.getSupportFragmentManager().beginTransaction().remove(news).commitNow();
        Robot.settle();
    }
}
