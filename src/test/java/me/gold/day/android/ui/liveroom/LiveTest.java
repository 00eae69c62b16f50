/*
 * Robolectric tests of the live-room screens under MainActivity's "LIVING" tab. setUp clears the
 * static IndexLiveFragment.currentTab, starts MainActivity, selects the tab and keeps its
 * fragment, among whose children rooms() finds each tab's list. The tests expect four analyst
 * rooms with room 68 first, three video rooms and a 64 KB APK.
 */
package me.gold.day.android.ui.liveroom;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;

import cn.calrenor.day.api.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.gold.day.android.Robot;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.ui.LoginActivity;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.WebVideoActivity;
import me.gold.day.android.ui.liveroom.activity.LiveRoomDetailActivity;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;
import me.gold.day.android.ui.liveroom.list.IndexLiveFragment;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private MainActivity main;
    private IndexLiveFragment live;

    @Before
    public void setUp() {
        Robot.fresh();
        // Cleared so that a tab chosen by an earlier test cannot carry over.
        IndexLiveFragment.currentTab = null;
        main = Robot.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("LIVING");
        Robot.settle();
        live = (IndexLiveFragment) main.getSupportFragmentManager().findFragmentByTag("LIVING");
    }

    /**
     * Throws a NullPointerException if the tab's page or its view does not exist yet, so the tab
     * must have been shown first.
     */
    private ListView rooms(String tab) {
        Fragment page = live.getChildFragmentManager().findFragmentByTag(tab);
        return ((PullToRefreshListView) page.getView().findViewById(R.Id.pulltorefresh)).getRefreshableView();
    }

    @Test
    public void analystRoomsAreServedAndCachedAndNeedALogIn() {
        ListView list = rooms(IndexLiveFragment.TAB_ANALYS);
        // The adapter count includes the header and footer rows, so both are subtracted: for
        // example, 6 rows with one header and one footer leave 4 rooms.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The list must also be cached under this key, holding the title of room 68.
        assertTrue(LiveRoomPrefs.getString(main, "cace_liveroom", "").contains("上上策"));

        int first = list.getHeaderViewsCount();
        // With no one logged in, a click shows a dialog instead of opening the room.
        list.performItemClick(null, first, first);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("直播功能需要登陆后才能使用", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The room to open after logging in travels in the "action" extra: the detail class name,
        // then a query naming room 68.
        assertTrue(login.getStringExtra("action").startsWith(LiveRoomDetailActivity.class.getName() + "?roomidStr=68"));

        LoginActivity logIn = Robot.start(LoginActivity.class, login);
        ((EditText) logIn.findViewById(R.Id.username)).setText("demo");
        ((EditText) logIn.findViewById(R.Id.password)).setText("123456");
        logIn.findViewById(R.Id.btn_login).performClick();
        Robot.settle();
        LiveRoomDetailActivity room = Robot.next(logIn, LiveRoomDetailActivity.class);
        assertEquals("68", room.getIntent().getStringExtra("roomidStr"));
        assertEquals("上上策", room.getIntent().getStringExtra("title"));
        // Finding the theme and host in the screen's text shows that the room's details were
        // loaded.
        String texts = Robot.texts(room.getWindow().getDecorView());
        assertTrue(texts, texts.contains("今日主题：非农前瞻：黄金区间操作"));
        assertTrue(texts, texts.contains("张明"));

        // Now that a user is logged in, the same click opens the room at once, with no dialog.
        list.performItemClick(null, first, first);
        assertEquals(LiveRoomDetailActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoRoomsListUnderTheirTip() {
        main.findViewById(R.Id.tv_audio).performClick();
        Robot.settle();
        ListView list = rooms(IndexLiveFragment.TAB_AUDIO);
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Text is read from the list itself, so the trading-day tip must be shown inside it along
        // with the rooms.
        String texts = Robot.texts(list);
        assertTrue(texts, texts.contains("视频直播在交易日开放"));
        assertTrue(texts, texts.contains("早盘视频解盘"));
    }

    @Test
    public void anAppDownloadShowsProgressAndKeepsTheFile() throws Exception {
        WebVideoActivity video = Robot.start(WebVideoActivity.class, new Intent().putExtra("url", "http://www.intro.example/video.html"));
        WebView web = (WebView) video.findViewById(R.Id.webview);
        DownloadListener download = Shadows.shadowOf(web).getDownloadListener();
        // The content length passed is 0, so the 64 KB maximum below must come from the download
        // itself.
        download.onDownloadStart("http://download.example/app/live.apk", "", "", "application/vnd.android.package-archive", 0);
        ProgressBar progress = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.Id.progress_bar);
        Robot.settle();
        assertEquals(64 * 1024, progress.getMax());
        // The file keeps the URL's path under the storage path, and its 65,536 bytes match the
        // bar's maximum.
        File apk = new File(LiveRoomPrefs.getStoragePath(video) + "/app/live.apk");
        assertEquals(64 * 1024, apk.length());
        // The saved package is then opened with an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, Shadows.shadowOf(video).getNextStartedActivity().getAction());
    }
}
