/*
 * Robolectric tests for price reminders, both local ones and ones kept on the server through the
 * user's account. setReminder fills and submits the reminder form for TJAG. list opens one tab of
 * the reminder list and returns that tab's ListView, and deleteFirst clicks the delete button of
 * its first row. The last test runs AlarmService against stored reminders and follows the alert it
 * starts into the ringing screen.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.CustomNoticeDao;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.gold.day.android.Robot;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.ui.alarm.AlarmAlertActivity;
import me.gold.day.android.ui.alarm.AlarmService;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RemindTest {

    @Before
    public void setUp() throws Exception {
        // Starts from a fresh state with accounts reset, then syncs the tianjin list so TJAG has a
        // stored quote.
        Robot.fresh().accounts().reset();
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "tianjin", "tianjin");
    }

    /**
     * onServer picks the server-kept type over the local one. The condition is always "at or
     * above" the given price, and the screen finishing shows the form was accepted.
     */
    private static void setReminder(boolean onServer, String price) {
        Intent intent = new Intent().putExtra("symbol", "TJAG").putExtra("name", "现货白银").putExtra("CurrentPrice", 3652.0);
        RemindActivity remind = Robot.start(RemindActivity.class, intent);
        remind.findViewById(onServer ? R.Id.rb_note : R.Id.rb_local).performClick();
        remind.findViewById(R.Id.rb_large_eq).performClick();
        ((EditText) remind.findViewById(R.Id.et_current_price)).setText(price);
        remind.findViewById(R.Id.btn_set).performClick();
        Robot.settle();
        assertTrue(remind.isFinishing());
    }

    /**
     * Page 0 is the local tab and page 1 the server tab. The fragment index equals the page, so
     * the fragment manager must list the two tab fragments in that order.
     */
    private static ListView list(RemindListActivity reminders, int page) {
        reminders.findViewById(page == 0 ? R.Id.tab1tv : R.Id.tab2tv).performClick();
        Robot.settle();
        Fragment shown = reminders.getSupportFragmentManager().getFragments().get(page);
        return (ListView) shown.getView().findViewById(R.Id.listview);
    }

    private static void deleteFirst(ListView rows) {
        // The row comes straight from the adapter, so no layout pass is needed to reach its delete
        // button.
        rows.getAdapter().getView(0, null, rows).findViewById(R.Id.btn_delete).performClick();
        Robot.settle();
    }

    @Test
    public void aLocalReminderIsListedAndDeleted() {
        setReminder(false, "3700");
        RemindListActivity reminders = Robot.start(RemindListActivity.class, new Intent());
        ListView rows = list(reminders, 0);
        assertEquals(1, rows.getAdapter().getCount());
        deleteFirst(rows);
        assertEquals(0, rows.getAdapter().getCount());
        // The local reminder is gone from storage as well as from the list.
        assertTrue(new CustomNoticeDao(reminders).getNoticesModeZero().isEmpty());
    }

    @Test
    public void aServerReminderIsListedAndDeleted() throws Exception {
        // A logged-in demo user is needed to set and list server reminders.
        new UserService(RuntimeEnvironment.getApplication()).login("demo", "123456");
        setReminder(true, "3600");
        RemindListActivity reminders = Robot.start(RemindListActivity.class, new Intent());
        ListView rows = list(reminders, 1);
        assertEquals(1, rows.getAdapter().getCount());
        // a delete that cannot reach the server says so and keeps the row
        System.setProperty("http.proxyPort", "1");
        deleteFirst(rows);
        StandInServer.start();
        // The toast is read after the start call, so it still belongs to the first, failed delete.
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows.getAdapter().getCount());
        deleteFirst(rows);
        // The second delete succeeds, and the server then holds no reminder for the user.
        assertEquals(0, new UserService(reminders).listNoteReminds().size());
    }

    @Test
    public void theAlarmFiresWhenThePriceIsMetAndRetiresExpiredReminders() {
        Optional silver = new OptionalDao(RuntimeEnvironment.getApplication()).getOptionalByTreaty("TJAG");
        // The target is 10 below the newest price with an at-or-above condition, so the condition
        // is already met when the checker first runs.
        setReminder(false, String.valueOf(Double.parseDouble(silver.getNewest()) - 10));
        CustomNotice expired = new CustomNotice();
        expired.setSymbol("TJAG");
        expired.setOritation(1);
        expired.setSetPrice(1);
        // Worked case: created 5000 ms ago with a run time of 1000, so it has outlived its run
        // time. The checker removes it, which leaves one reminder below.
        expired.setRunTime(1000);
        expired.setCreateTime(System.currentTimeMillis() - 5000);
        CustomNoticeDao notices = new CustomNoticeDao(RuntimeEnvironment.getApplication());
        notices.insertNotice(expired);

        // the service's own checker makes its first pass at once, the next one 20 s later
        AlarmService service = Robolectric.setupService(AlarmService.class);
        Robot.settle();
        Intent alert = Shadows.shadowOf(service).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(1, notices.getNoticesModeZero().size());
        // The reminder set first gets id 1 in the fresh store, and the alert carries that id.
        assertEquals(1, alert.getIntExtra("id", 0));

        // the alert rings on the alarm stream, and leaving it without the dialog stops the sound
        ContentResolver resolver = service.getContentResolver();
        // The alarm stream is marked as affected by the ringer, and an alert tone is set, so the
        // alert screen has a sound to prepare on that stream.
        Settings.System.putInt(resolver, Settings.System.MODE_RINGER_STREAMS_AFFECTED,
                (1 << AudioManager.STREAM_RING) | (1 << AudioManager.STREAM_ALARM));
        Settings.System.putString(resolver, Settings.System.ALARM_ALERT, "content://media/internal/audio/media/1");
        ActivityController<AlarmAlertActivity> ringing = Robolectric.buildActivity(AlarmAlertActivity.class, alert).setup();
        // Reads the activity's private player field to check the sound it set up.
        MediaPlayer player = ReflectionHelpers.getField(ringing.get(), "player");
        assertEquals(AudioManager.STREAM_ALARM, Shadows.shadowOf(player).getTheAudioStreamType());
        ringing.destroy();
        // Destroying the screen without using its dialog still releases the player, which leaves
        // it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
    }
}
