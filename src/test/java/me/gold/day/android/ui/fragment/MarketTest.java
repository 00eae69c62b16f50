/*
 * Exercises the market tab of MainActivity: the first sync of the default category, price polling
 * with its flash, the change percentage, category switching, and clicks on quote rows and the row
 * past them. setUp switches the tab host to MARKET and settles before looking the OptionalFragment
 * up by tag. The static quote helper builds rows for the adapter tests and is also used by
 * WatchListTest.
 */
package me.gold.day.android.ui.fragment;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;
import me.gold.day.android.ui.LoginActivity;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.ProductActivity;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private MainActivity main;
    private OptionalFragment market;
    private TabHost tabs;

    @Before
    public void setUp() {
        Robot.fresh();
        main = Robot.start(MainActivity.class, new Intent());
        tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("MARKET");
        Robot.settle();
        market = (OptionalFragment) main.getSupportFragmentManager().findFragmentByTag("MARKET");
    }

    /**
     * No header offset is added, so the position goes straight to the list.
     */
    private void clickRow(int position) {
        market.listView.performItemClick(null, position, position);
    }

    /** A quote row as the server fills it. */
    public static Optional quote(String treaty, String sellone, String closed) {
        Optional quote = new Optional();
        quote.setTreaty(treaty);
        // The title repeats the treaty, so each test row is identified by one string.
        quote.setTitle(treaty);
        quote.setInitData(true);
        quote.setSellone(sellone);
        quote.setClosed(closed);
        return quote;
    }

    @Test
    public void firstSyncStoresTheDefaultCategoryAndListsIt() {
        assertTrue(UserSettings.getInstance(main).isGoodsSynced());
        assertEquals(5, new OptionalDao(main).getEnabledOptionals().size());
        assertEquals(5, market.optionalAdapter.getCount());
        // The default synced category is international, so row 0 carries that type.
        assertEquals("international", market.optionalAdapter.getOptional(0).getType());
    }

    @Test
    public void pollUpdatesARowAndFlashesIt() {
        // polling starts when the tab is shown with the goods synced
        tabs.setCurrentTabByTag("HOME");
        tabs.setCurrentTabByTag("MARKET");
        Robot.settle();
        // Row 0's selling price is read before the wait so the next poll's change can be seen.
        TextView price = (TextView) market.listView.getChildAt(0).findViewById(R.Id.selling_rate);
        String before = price.getText().toString();
        // Idling by refreshInterval lets one poll interval pass in fake time.
        ShadowLooper.idleMainLooper(market.refreshInterval, TimeUnit.MILLISECONDS);
        Robot.settle();
        View row = market.listView.getChildAt(0);
        assertNotEquals(before, ((TextView) row.findViewById(R.Id.selling_rate)).getText().toString());
        // The flash is an AnimationDrawable set as the price background.
        assertTrue(row.findViewById(R.Id.selling_rate).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void changeIsAPercentOfTheCloseAndARowWithoutAPriceDoesNotStopUpdates() {
        // (105 - 100) / 100 gives 5.00%, and the NEW row has an empty sell price.
        market.optionalAdapter.updateOptionals(Arrays.asList(quote("UP", "105", "100"), quote("NEW", "", "100")));
        View row = market.optionalAdapter.getView(0, null, market.listView);
        assertEquals("5.00%", ((TextView) row.findViewById(R.Id.change_rate)).getText().toString());
        market.optionalAdapter.updateOptionals(Arrays.asList(quote("UP", "106", "100")));
        // The second update, for UP only, is bound into the same row view: (106 - 100) / 100 =
        // 6.00%.
        assertEquals("6.00%", ((TextView) market.optionalAdapter.getView(0, row, market.listView).findViewById(R.Id.change_rate)).getText().toString());
    }

    @Test
    public void categoryClickShowsThatCategorysServedQuotes() {
        // Category position 2 must switch the list to three tianjin quotes.
        market.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Robot.settle();
        assertEquals(3, market.optionalAdapter.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("tianjin", market.optionalAdapter.getOptional(i).getType());
        }
    }

    @Test
    public void rowWithoutDataToastsAndRowWithDataOpensTheProduct() {
        // A row saved with only treaty, title and the optional flag, and no prices;
        // loadOptionalData(true) then lists it last.
        Optional pending = new Optional();
        pending.setTreaty("PENDING");
        pending.setTitle("待上市");
        pending.setOptional(true);
        new OptionalDao(main).saveOptional(pending);
        market.loadOptionalData(true);
        int last = market.optionalAdapter.getCount() - 1;
        assertEquals("待上市", market.optionalAdapter.getOptional(last).getTitle());
        clickRow(last);
        // A row without data only toasts and starts nothing.
        assertEquals("当前品种暂无数据！", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        clickRow(0);
        Intent product = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // A row with data opens ProductActivity with its treaty as the code extra.
        assertEquals(market.optionalAdapter.getOptional(0).getTreaty(), product.getStringExtra("code"));
    }

    @Test
    public void addWithoutAUserAsksToLogInAndTheLiveIconOpensTheLiveTab() {
        // Position getCount() is one past the quotes, and with no user stored it raises a login
        // dialog.
        clickRow(market.optionalAdapter.getCount());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("添加自选需要登录后才能使用", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's start is only seen after the main looper runs its pending work.
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.Id.img_live).performClick();
        assertEquals("LIVING", tabs.getCurrentTabTag());
    }
}
