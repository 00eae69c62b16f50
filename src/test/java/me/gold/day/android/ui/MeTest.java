/*
 * Robolectric tests for the settings screen and the screens it leads to. They reach it through the
 * ME tab of the main activity, then check that each setting changes what the app reads later. The
 * tests also cover trade clearing, which needs a login, the event and strategy lists, the about
 * and product pages, push delivery, and several list adapters rendered without a screen. Each test
 * starts from Robot.fresh, and settings is the same UserSettings instance that the screens write
 * to.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.VirtualTradeDao;
import cn.calrenor.day.entity.ETFReport;
import cn.calrenor.day.entity.EconomicCalenda;
import cn.calrenor.day.entity.NationalFlag;
import cn.calrenor.day.entity.VirtualTrade;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;
import me.gold.day.android.adapter.EconomicCalendarAdapter;
import me.gold.day.android.adapter.EtfReportAdapter;
import me.gold.day.android.adapter.NationalFlagAdapter;
import me.gold.day.android.app.PushIntentService;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.ui.fragment.OptionalFragment;
import me.gold.day.android.ui.fragment.StrategyFragment;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * The Robolectric application, fetched after the reset so it is never stale across tests.
     */
    private Context app;
    /**
     * The shared settings object. Tests set values before opening screens and read them after
     * clicks to see what the screens stored.
     */
    private UserSettings settings;

    @Before
    public void setUp() {
        Robot.fresh();
        app = RuntimeEnvironment.getApplication();
        settings = UserSettings.getInstance(app);
    }

    /**
     * Switching to the ME tab is what opens the settings screen, so Robot.next takes the activity
     * that main started next as SettingActivity.
     */
    private SettingActivity openSettings() {
        MainActivity main = Robot.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("ME");
        return Robot.next(main, SettingActivity.class);
    }

    @Test
    public void theIntervalAndTheTextSizeAreUsedWhereTheyAreRead() {
        // Starting with highlight off means the single click below must turn it on, and it cannot
        // pass by leaving a default unchanged.
        settings.setHighlightEnabled(false);
        SettingActivity me = openSettings();
        me.findViewById(R.Id.iv_highlight).performClick();
        assertTrue(settings.isHighlightEnabled());
        // The settings screen asks for a translucent status bar, which shows as this window flag.
        assertTrue((me.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        me.findViewById(R.Id.refresh_frequency).performClick();
        // Item 1 of the frequency dialog stores 10000 as the refresh interval.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(10000, settings.getRefreshInterval());
        MainActivity main = Robot.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("MARKET");
        Robot.settle();
        OptionalFragment market = (OptionalFragment) main.getSupportFragmentManager().findFragmentByTag("MARKET");
        // The fragment picks up the interval when it is told it became visible, so the call is
        // made directly before the private field is read.
        market.onVisibilityChanged(true);
        assertEquals(10000, refreshIntervalOf(market));

        // The size flag is read before the click, so the test works whichever default it starts
        // from.
        boolean large = settings.isLargeTextEnabled();
        me.findViewById(R.Id.iv_text_font).performClick();
        assertEquals(!large, settings.isLargeTextEnabled());
        ShowNewsActivity article = Robot.start(ShowNewsActivity.class, new Intent().putExtra("id", "3000"));
        String html = Shadows.shadowOf((android.webkit.WebView) article.findViewById(R.Id.webview)).getLastLoadDataWithBaseURL().data;
        // Worked case: if large was true, the click turns it off and the article uses 16px; if
        // large was false, the click turns it on and the article uses 18px.
        assertTrue(html.contains(large ? "font-size:16px" : "font-size:18px"));
    }

    /**
     * Reads the fragment's private refreshInterval field by reflection. A renamed or missing field
     * becomes an IllegalStateException, so the test fails instead of reading a wrong value.
     */
    private static int refreshIntervalOf(OptionalFragment market) {
        try {
            java.lang.reflect.Field field = OptionalFragment.class.getDeclaredField("refreshInterval");
            field.setAccessible(true);
            return field.getInt(market);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void clearingTradesNeedsAUserAndEmptiesThem() throws Exception {
        SettingActivity me = openSettings();
        me.findViewById(R.Id.ll_clear_trade).performClick();
        // With no user logged in, clearing trades sends the user to the login screen instead of
        // asking for confirmation.
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        // The demo login makes the same click open the confirmation dialog. The inserted open
        // trade gives the clear something to remove.
        new UserService(app).login("demo", "123456");
        VirtualTrade trade = new VirtualTrade();
        trade.setTreaty("TJAG");
        trade.setUnit("15");
        trade.setUniqeKey("k1");
        trade.setIsOpening(1);
        new VirtualTradeDao(app).insertTrade(trade);
        me.findViewById(R.Id.ll_clear_trade).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clear is posted after the dialog closes, so the main looper is idled and background
        // work settled before the table is checked.
        ShadowLooper.idleMainLooper();
        Robot.settle();
        assertTrue(new VirtualTradeDao(app).queryAllTrades().isEmpty());
    }

    @Test
    public void eventsAndStrategiesShowServedRowsAndOpenThem() {
        SettingActivity me = openSettings();
        me.findViewById(R.Id.ll_newact).performClick();
        EventInfoActivity events = Robot.next(me, EventInfoActivity.class);
        ListView rows = (ListView) events.findViewById(R.Id.listView);
        // The served event list has three rows, and clicking the first opens a web screen with
        // that event's page as the url extra.
        assertEquals(3, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Intent web = Shadows.shadowOf(events).getNextStartedActivity();
        assertEquals("http://www.intro.example/activity/0.html", web.getStringExtra("url"));

        // the strategy list, on a screen of its own
        MainActivity host = Robot.start(MainActivity.class, new Intent());
        StrategyFragment strategies = new StrategyFragment();
        // commitNow attaches the fragment at once, so its view exists before settle loads the
        // list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strategies).commitNow();
        Robot.settle();
        ListView list = ((me.gold.day.android.pulltorefresh.PullToRefreshListView) strategies.getView().findViewById(R.Id.pull_refresh_list)).getRefreshableView();
        // Header and footer views are subtracted, so 10 counts only the served strategy rows.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Adapter position getHeaderViewsCount() is the first strategy row, the one whose title
        // the detail screen must show.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        CopyDetailStrategyActivity detail = Robot.next(host, CopyDetailStrategyActivity.class);
        assertEquals("策略：美联储维持利率不变，金价震荡走高", ((TextView) detail.findViewById(R.Id.title)).getText().toString());
        // leaving it keeps the pictures that other screens still show
        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The cache key carries the size suffix the image loader uses, so the fragment's cleanup
        // sees this bitmap as a cached, shown picture.
        ImageLoader.getInstance().getMemoryCache().put("http://img.quotes.example/shown.png_4x4", shown);
        host.getSupportFragmentManager().beginTransaction().remove(strategies).commitNow();
        assertFalse(shown.isRecycled());
    }

    @Test
    public void aboutSharesAndChecksForUpdatesAndProPagesOpen() {
        SettingActivity me = openSettings();
        me.findViewById(R.Id.ll_about_us).performClick();
        AboutUsActivity about = Robot.next(me, AboutUsActivity.class);
        about.findViewById(R.Id.shareView).performClick();
        // Sharing goes through the system chooser instead of a fixed target.
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(about).getNextStartedActivity().getAction());
        about.findViewById(R.Id.ll_checkupdate).performClick();
        Robot.settle();
        // The update check always ends in a toast, and the test accepts any of its texts.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        about.findViewById(R.Id.guanwang).performClick();
        assertEquals("http://www.intro.example/index.html", Shadows.shadowOf(about).getNextStartedActivity().getStringExtra("url"));

        me.findViewById(R.Id.ll_productdes).performClick();
        ProActivity pro = Robot.next(me, ProActivity.class);
        pro.findViewById(R.Id.ll_xianhuobaiying).performClick();
        // Each product entry opens its own detail activity, checked by the class name of the
        // started component.
        assertEquals(ShowBaiYingActivity.class.getName(), Shadows.shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
        pro.findViewById(R.Id.ll_xianhuotong).performClick();
        assertEquals(ShowTongActivity.class.getName(), Shadows.shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushReachesTheHandlerOnlyWhenPushIsOn() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is set up once and sent the same message twice, with start ids 1 and 2, so
        // only the push setting differs between the two calls.
        PushIntentService push = Robolectric.setupService(PushIntentService.class);
        String message = "{\"title\":\"金价提醒\",\"text\":\"黄金突破关口\",\"custom\":\"http://www.intro.example/a.html\"}";
        settings.setPushEnabled(false);
        push.onStartCommand(new Intent().putExtra("body", message), 0, 1);
        Robot.settle();
        // With push off the message is dropped, and no notification is posted.
        assertEquals(0, Shadows.shadowOf(notifications).size());
        settings.setPushEnabled(true);
        push.onStartCommand(new Intent().putExtra("body", message), 0, 2);
        // With push on, the notification is posted from the main thread, so the looper is idled
        // before counting.
        ShadowLooper.idleMainLooper();
        Robot.settle();
        assertEquals(1, Shadows.shadowOf(notifications).size());
    }

    @Test
    public void theAdaptersWithoutAScreenRenderARow() {
        Gson gson = new Gson();
        // The event has actual 20, previous 18 and forecast 19, and the row is expected to show
        // the time part 21:30 and "今值:20".
        String json = "{\"title\":\"美国非农\",\"calendarType\":\"经济数据\",\"timestamp\":\"2026-12-15 21:30:00\",\"actual\":\"20\",\"previous\":\"18\",\"forecast\":\"19\",\"importance\":2,\"currency\":\"USD\"}";
        EconomicCalenda event = gson.fromJson(json, EconomicCalenda.class);
        // The same event with GBP is bound second, into the row view of the USD event.
        EconomicCalenda pound = gson.fromJson(json.replace("USD", "GBP"), EconomicCalenda.class);
        ViewGroup parent = new FrameLayout(app);
        EconomicCalendarAdapter calendars = new EconomicCalendarAdapter(app, Arrays.asList(event, pound));
        View row = calendars.getView(0, null, parent);
        String calendar = Robot.texts(row);
        assertTrue(calendar, calendar.contains("美国非农") && calendar.contains("21:30") && calendar.contains("今值:20"));
        // a currency without a flag shows none, not the flag of the row bound before
        assertNull(calendars.getView(1, row, parent).findViewById(R.Id.national_flag).getBackground());
        // a filter of one code keeps that currency's events
        calendars.setAllItems(Arrays.asList(event, pound));
        calendars.setCurrencyFilter("USD");
        // After the full list is set, the USD filter leaves one of the two events.
        calendars.applyFilter();
        assertEquals(1, calendars.getCount());
        ETFReport report = gson.fromJson("{\"change\":1.5,\"time\":\"2026-12-15\",\"val\":\"1000\"}", ETFReport.class);
        String etf = Robot.texts(new EtfReportAdapter(app, Arrays.asList(report)).getView(0, null, parent));
        // A change of 1.5 is shown as a percentage, 1.5 × 100 = 150, with a sign and two decimals:
        // "+150.00%".
        assertTrue(etf, etf.contains("+150.00%") && etf.contains("总价值：1000"));
        NationalFlagAdapter flags = new NationalFlagAdapter(app, Arrays.asList(new NationalFlag("中国", R.Drawable.china),
                new NationalFlag("美国", R.Drawable.usa)));
        View flagRow = flags.getView(0, null, parent);
        assertTrue(Robot.texts(flagRow).contains("中国"));
        // a recycled row shows its own tick, not the one of the row it showed before
        ((CheckBox) flagRow.findViewById(R.Id.check)).setChecked(true);
        assertFalse(((CheckBox) flags.getView(1, flagRow, parent).findViewById(R.Id.check)).isChecked());
        // The adapter keeps checked states by position, so ticking row 0 is stored at index 0 and
        // does not carry into row 1.
        assertTrue(flags.getCheckedStates()[0]);
    }

    @Test
    public void shareResultsAreToasted() {
        com.ny153.app.wxapi.WXEntryActivity share = Robot.start(com.ny153.app.wxapi.WXEntryActivity.class, new Intent());
        BaseResp resp = new BaseResp();
        // A failed send result must turn into the failure toast.
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        share.onResp(resp);
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }
}
