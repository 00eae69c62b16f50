/*
 * Test helpers that start activities under Robolectric, wait for their work and read their screens
 * back as text. Tests call fresh in setup, then start or next to open a screen. Both of those end
 * with settle, so what a screen loads is on it when they return.
 */
package me.gold.day.android;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** Test helper: drives the app's screens as a user's taps and waits do. */
public final class Robot {

    private Robot() {
    }

    /** A fresh database and the stand-in server up. */
    public static StandInServer fresh() {
        // Drops ORMLite's cached helper so that the next DAO opens the database of the current
        // test's application.
        OpenHelperManager.setHelper(null);
        return StandInServer.start();
    }

    /** Lets background loads finish and the main looper run what they post. */
    public static void settle() {
        // Runs eight rounds of 150 ms wall time for background threads, each followed by 300 ms of
        // looper time for the results they post; work slower than that is not waited for.
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /** The activity that from started, of the expected type, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // Fails the test when a different screen was started. When nothing was started, the intent
        // is null and the next line throws a NullPointerException.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the captured intent passes its extras to the new activity.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The visible texts under view, one per line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible view hides its whole subtree, so the children of a hidden layout are
        // skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing; buttons are text views, so their labels count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
