/*
 * Drives the favourites screens end to end under Robolectric: the product manager grid, the edit
 * list, the add list with its search, and the floating quote window. Every test starts from
 * Robot.fresh and a sync of the international category, so the screens open on the five stored
 * favourites that the first assertions count. Each screen is started through Robot.start and
 * driven through its views. Results are checked both on screen and through OptionalDao, which
 * reads back what the screen wrote. Actions that post work are followed by Robot.settle before
 * anything is read.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;
import me.gold.day.android.adapter.OptionalRateAdapter;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.service.SmallWindowService;
import me.gold.day.android.ui.fragment.MarketTest;

@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

    /**
     * Opened in setUp after the sync. Tests use it to check what each screen has stored, apart
     * from what its adapter shows.
     */
    private OptionalDao optionals;

    @Before
    public void setUp() throws Exception {
        Robot.fresh();
        // Runs before every test, so each screen opens on the synced international favourites; the
        // counts of five below depend on it.
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "international", "international");
        optionals = new OptionalDao(RuntimeEnvironment.getApplication());
    }

    /**
     * ListView.getChildAt indexes only the attached child views, which begin at the first visible
     * position, so the adapter position is shifted by it. With position 4 and first visible 0 the
     * child is 4; a row that is not laid out gives null.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void movingAProductOutOfTheFavouritesIsStoredOnLeaving() {
        ProductManagerActivity manager = Robot.start(ProductManagerActivity.class, new Intent());
        GridView mine = (GridView) manager.findViewById(R.Id.userGridView);
        assertEquals(5, mine.getAdapter().getCount());
        assertNotNull(mine.getChildAt(3).findViewById(R.Id.text_item).getBackground());
        // the first three favourites are locked in place
        mine.performItemClick(mine.getChildAt(1), 1, 1);
        Robot.settle();
        assertEquals(5, mine.getAdapter().getCount());
        // The treaty is read before the click, since the item at index 3 changes once it moves
        // out.
        String moved = ((Optional) mine.getAdapter().getItem(3)).getTreaty();
        mine.performItemClick(mine.getChildAt(3), 3, 3);
        Robot.settle();
        // Besides settling, the main looper is idled one second of fake time so delayed work from
        // the move runs before the counts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(4, mine.getAdapter().getCount());
        assertEquals(1, ((GridView) manager.findViewById(R.Id.otherGridView)).getAdapter().getCount());
        // The DAO is read only after the finish view is clicked, and must show four favourites
        // without the moved treaty.
        manager.findViewById(R.Id.layoutfinish).performClick();
        List<Optional> stored = optionals.getEnabledOptionals();
        assertEquals(4, stored.size());
        for (Optional o : stored) {
            assertNotEquals(moved, o.getTreaty());
        }
        manager.findViewById(R.Id.tv_more).performClick();
        assertEquals(EditOptionalActivity.class.getName(), Shadows.shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editDeletesTheCheckedItemsAndMovesOneToTheTop() {
        EditOptionalActivity edit = Robot.start(EditOptionalActivity.class, new Intent());
        ListView list = (ListView) edit.findViewById(R.Id.listview);
        // The treaty at position 4 is remembered before its top button moves it, so it can be
        // compared with the first stored favourite.
        String last = ((Optional) list.getAdapter().getItem(4)).getTreaty();
        row(list, 4).findViewById(R.Id.top).performClick();
        Robot.settle();
        assertEquals(last, optionals.getEnabledOptionals().get(0).getTreaty());

        ((CheckBox) row(list, 1).findViewById(R.Id.check)).setChecked(true);
        ((CheckBox) row(list, 2).findViewById(R.Id.check)).setChecked(true);
        // The delete button's label carries the number of ticked boxes, here 2.
        assertEquals("删除(2)", ((android.widget.TextView) edit.findViewById(R.Id.btn_delete)).getText().toString());
        edit.findViewById(R.Id.btn_delete).performClick();
        // Deletion is checked both in storage and in the adapter: five minus two leaves three.
        assertEquals(3, optionals.getEnabledOptionals().size());
        assertEquals(3, list.getAdapter().getCount());

        // Row 0 now holds the item moved to the top, so its remind button must pass that treaty as
        // the symbol extra.
        row(list, 0).findViewById(R.Id.remind).performClick();
        Intent remind = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals(last, remind.getStringExtra("symbol"));
    }

    @Test
    public void theAddScreenKeepsAtLeastThreeAndSearchFindsByName() {
        AddOptionalActivity add = Robot.start(AddOptionalActivity.class, new Intent());
        ListView list = (ListView) add.findViewById(R.Id.listview);
        // Clicks the check areas of rows 0 to 2, settling after each. From five, two removals
        // leave three, and the third click is refused with the toast read below.
        for (int i = 0; i < 3; i++) {
            row(list, i).findViewById(R.Id.RelativeLayout_check).performClick();
            Robot.settle();
        }
        assertEquals("最少保留三条自选行情", ShadowToast.getTextOfLatestToast());
        assertEquals(3, optionals.countEnabledOptionals());
        // the refused row stays ticked when bound again
        assertTrue(((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.Id.check)).isChecked());
        // a tick on the box of the row just taken out survives the row being bound again
        row(list, 0).findViewById(R.Id.check).performClick();
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.Id.check)).isChecked());

        // The settings button leads to SearchActivity, which Robot.next returns as the started
        // screen.
        add.findViewById(R.Id.btn_setting).performClick();
        SearchActivity search = Robot.next(add, SearchActivity.class);
        ((EditText) search.findViewById(R.Id.et_keyword)).setText("白银");
        // Only the text is set and settled, with no submit, and exactly one result must come back
        // for the keyword.
        Robot.settle();
        ListView found = (ListView) search.findViewById(R.Id.listview);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("国际白银", ((Optional) found.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void theFloatingWindowListsTheFavouriteQuotes() {
        SettingActivity settings = Robot.start(SettingActivity.class, new Intent());
        settings.findViewById(R.Id.iv_small_window).performClick();
        // Robolectric records the requested service without running it, so it is set up by hand on
        // the next line.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SmallWindowService.class.getName(), started.getComponent().getClassName());
        Robolectric.setupService(SmallWindowService.class);
        Robot.settle();
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ListView quotes = null;
        // ShadowWindowManagerImpl lists every view added to the window manager. The ternary keeps
        // the first one that holds the list and ignores later windows.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            quotes = quotes != null ? quotes : (ListView) window.findViewById(R.Id.small_window_list_fragment);
        }
        assertEquals(5, quotes.getAdapter().getCount());
        String texts = Robot.texts(quotes);
        assertTrue(texts, texts.contains("国际黄金"));

        // The settings button sits in the same floating window, so it is reached through the
        // list's root view.
        quotes.getRootView().findViewById(R.Id.small_window_settings).performClick();
        View row = quotes.getAdapter().getView(0, null, quotes);
        assertFalse(Robot.texts(row).isEmpty());
        assertEquals(View.VISIBLE, row.findViewById(R.Id.small_window_radio_btn).getVisibility());

        // the change is a percent of the close, and a quote without a price stops no update
        OptionalRateAdapter rates = (OptionalRateAdapter) quotes.getAdapter();
        // The first batch seeds UP and a NEW row with an empty sell price. The second batch
        // updates only UP, and (110 - 100) / 100 = 10.00% shows the empty row did not block it.
        rates.setData(Arrays.asList(MarketTest.quote("UP", "105", "100"), MarketTest.quote("NEW", "", "100")));
        rates.setData(Arrays.asList(MarketTest.quote("UP", "110", "100")));
        assertEquals("10.00%", ((TextView) rates.getView(0, null, quotes).findViewById(R.Id.change_rate_percent)).getText().toString());
    }
}
