/*
 * Runs the whole launch path as a screenshot tour: each screen is opened through Robot, given time
 * to load, drawn into a bitmap and written out with its texts. One screen leads to the next only
 * through the intent each activity starts. Every step therefore waits for the previous screen's
 * work before Robot.next reads that intent. The qualifiers on the class fix the screen size, and
 * with it the size of every screenshot.
 */
package me.gold.day.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.calrenor.day.api.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import me.gold.day.android.ui.LoadingActivity;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.NaviActivity;
import standin.StandInServer;

/**
 * The start command: runs the app from its launcher activity under Robolectric with the stand-in
 * server up, follows splash → guide → main and its tabs, and leaves a PNG of each screen in
 * target/screens with its visible texts on the console.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Activity splash = show(Robolectric.buildActivity(LoadingActivity.class).setup().get(), "1-splash");
        // Wall time plus three seconds of looper time let the splash start its next activity
        // before Robot.next reads that intent.
        Thread.sleep(2500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity guide = show(Robot.next(splash, NaviActivity.class), "2-guide");
        ViewPager pager = (ViewPager) guide.findViewById(R.Id.viewpager1);
        // Jumps to the last guide page without a smooth scroll, so that page is drawn at once; the
        // enter button is clicked only after that.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        show(guide, "2-guide-last");
        guide.findViewById(R.Id.btn_enter).performClick();
        Activity main = Robot.next(guide, MainActivity.class);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Robolectric's TabHost puts the tab indicators on the TabHost itself; move them into the
        // tab bar so that the screenshots show it as a device does.
        while (tabs.getChildCount() > 1) {
            // Child 0 stays in place, and each pass moves the current child 1 until no other child
            // remains. Zero width with weight 1 shares the bar equally among the indicators.
            View indicator = tabs.getChildAt(1);
            tabs.removeView(indicator);
            tabs.getTabWidget().addView(indicator, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        show(main, "3-main");
        for (String tag : new String[]{"MARKET", "NEWS", "LIVING"}) {
            tabs.setCurrentTabByTag(tag);
            // Each tab is shown and captured in turn, with the file named after its tag in lower
            // case.
            show(main, "4-" + tag.toLowerCase());
        }
    }

    private static Activity show(Activity activity, String name) throws Exception {
        // Settling first lets loads finish and layout run. An unlaid-out decor view has zero size,
        // and createBitmap throws on zero width or height.
        Robot.settle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a rerun overwrites screens of the same
        // name.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints a header with the screen name, the activity class and the file, followed by every
        // visible text line from Robot.texts.
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ", " + file + ")\n" + Robot.texts(root));
        return activity;
    }
}
