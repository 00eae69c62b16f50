/*
 * Robolectric tests for the launch path: the splash screen, the swipe guide, and the main screen's
 * tabs. A first run goes from the splash to the guide. A later run shows a saved picture and goes
 * straight to the main screen. lastGuidePage opens the guide on its last page, where the enter,
 * login and register buttons and the drag past the end are tried. The last test records the order
 * in which the main activity reports tab visibility to its two listeners.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import me.gold.day.android.Robot;
import me.gold.day.android.ui.register.ReginputPhoneAct;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Robot.fresh();
    }

    /**
     * Jumps to the last page without a smooth scroll, then settles so the page is shown before its
     * buttons are used.
     */
    private static NaviActivity lastGuidePage() {
        NaviActivity guide = Robot.start(NaviActivity.class, new Intent());
        ViewPager pager = (ViewPager) guide.findViewById(R.Id.viewpager1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Robot.settle();
        return guide;
    }

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToMain() throws Exception {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The test waits in real time before settling, and the move from splash to guide is
        // expected after that wait.
        Thread.sleep(2500);
        Robot.settle();
        NaviActivity guide = Robot.next(splash, NaviActivity.class);
        // Reaching the guide marks the app as launched, so the next start goes down the later-run
        // path.
        assertTrue(UserSettings.getInstance(guide).isLaunched());
        ViewPager pager = (ViewPager) guide.findViewById(R.Id.viewpager1);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Robot.settle();
        guide.findViewById(R.Id.btn_enter).performClick();
        MainActivity main = Robot.next(guide, MainActivity.class);
        assertNotNull(main.findViewById(R.Id.autoViewPager));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterRunShowsTheSavedPictureAndGoesFromSplashToMain() {
        UserSettings.getInstance(RuntimeEnvironment.getApplication()).setLaunched(true);
        // The first splash runs and settles so that whatever it fetches and saves is in place. The
        // second splash is the one that shows the saved picture.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Robot.settle();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // With native graphics the saved file is really decoded, so its width of 64 is the
        // picture's own.
        assertEquals(64, ((BitmapDrawable) ((ImageView) splash.findViewById(R.Id.welcome_img)).getDrawable()).getBitmap().getWidth());
        // Advancing the clock by exactly the splash delay is enough for it to start the main
        // activity.
        ShadowLooper.idleMainLooper(LoadingActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowNews", false));
    }

    @Test
    public void guideLogInAndRegisterOpenTheirScreens() {
        NaviActivity guide = lastGuidePage();
        guide.findViewById(R.Id.btn_login).performClick();
        Intent login = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login opened from the guide carries gohome, so the login screen knows to go on to the
        // main screen.
        assertTrue(login.getBooleanExtra("gohome", false));

        // dragging on past the last page opens the main screen once
        guide = lastGuidePage();
        ViewPager pager = (ViewPager) guide.findViewById(R.Id.viewpager1);
        // A leftward drag: down at x 300, then moves from 280 to 120 in steps of 20, with event
        // times 20 to 180 ms, all at y 200.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 280; x > 100; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, so the drag started the main screen exactly once.
        assertNull(Shadows.shadowOf(guide).getNextStartedActivity());

        // product type 1 has the oil guide, which offers registration
        RuntimeEnvironment.getApplication().getSharedPreferences("user_settings", 0).edit().putInt("product_type", 1).commit();
        guide = lastGuidePage();
        guide.findViewById(R.Id.btn_register).performClick();
        assertEquals(ReginputPhoneAct.class.getName(), Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void switchingTabsTellsTheTabsTheyAreShownOrHidden() {
        MainActivity main = Robot.start(MainActivity.class, new Intent());
        final List<String> calls = new ArrayList<String>();
        main.setHomeListener(new MainActivity.HomeVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                calls.add("home " + isVisible);
            }
        });
        main.setMarketListener(new MainActivity.MarketVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                calls.add("market " + isVisible);
            }
        });
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("MARKET");
        tabs.setCurrentTabByTag("HOME");
        // Two switches give three pairs. The first pair shows home visible and market hidden, the
        // state before the switch to MARKET. Each switch then reports both tabs, the hidden one
        // and the shown one.
        assertEquals("[home true, market false, home false, market true, home true, market false]", calls.toString());
    }
}
