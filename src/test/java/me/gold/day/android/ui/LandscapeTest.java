/*
 * Robolectric tests, run against landscape resources, for the chart screens. Each test resets
 * state through Robot, syncs the tianjin and international quote lists, and loads the TJAG quote
 * that the tianjin screens receive. It then launches a product or landscape chart activity, clicks
 * its cycle and indicator controls, and reads the chart fragment back through chart(). Tests whose
 * screens keep polling quotes pause their controller at the end.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.ui.fragment.kline.CurrentMinuteFragment;
import me.gold.day.android.ui.fragment.kline.KLineFragment;

/**
 * The land qualifier makes every activity here inflate its landscape layouts, which hold the cycle
 * and indicator views the tests click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandscapeTest {

    /**
     * Filled in setUp from the synced tianjin list and passed as the "object" extra to the screens
     * that show one product.
     */
    private Optional silver;

    @Before
    public void setUp() throws Exception {
        // Fresh state must come first, so the syncs below write into an empty store rather than
        // one left over from an earlier test.
        Robot.fresh();
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "tianjin", "tianjin");
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "international", "international");
        // The lookup reads the rows the tianjin sync just stored, so it depends on the sync
        // running first.
        silver = new OptionalDao(RuntimeEnvironment.getApplication()).getOptionalByTreaty("TJAG");
        // Set before any activity starts, so screens that read the interval when they are created
        // see this value.
        UserSettings.getInstance(RuntimeEnvironment.getApplication()).setRefreshInterval(300);
    }

    /**
     * Returns whatever fragment currently sits in fragment_container. It is typed Object so each
     * caller casts it to the fragment it expects, and a wrong chart type fails the test with a
     * ClassCastException.
     */
    private static Object chart(ProductActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.Id.fragment_container);
    }

    @Test
    public void theIntradayChartShowsTheServedDay() {
        ProductActivity product = Robot.start(ProductActivity.class, new Intent().putExtra("object", silver));
        CurrentMinuteFragment minutes = (CurrentMinuteFragment) chart(product);
        // The served intraday day has 240 minute entries, and the first one is priced at 3652.
        assertEquals(240, minutes.getEntities().size());
        assertEquals(3652, minutes.getEntities().get(0).getPrice(), 1e-9);
        // The intraday chart has no indicators, so the type button only answers with a toast
        // instead of switching.
        product.findViewById(R.Id.kline_typeView).performClick();
        assertEquals("请切换至其他周期查看指标！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAlarmsViewOpensTheLandscapeChartWhereCyclesAndIndicatorsSwitch() {
        // The symbol extra alone selects the product. XAUUSD must resolve to the title asserted
        // below.
        Intent view = new Intent(Intent.ACTION_VIEW).putExtra("symbol", "XAUUSD");
        ActivityController<PortOptionalActivity> screen = Robolectric.buildActivity(PortOptionalActivity.class, view).setup();
        PortOptionalActivity land = screen.get();
        Robot.settle();
        assertEquals("国际黄金", ((TextView) land.findViewById(R.Id.oritation_title)).getText().toString());
        // A positive count after settling shows the screen's quote polling already ran at least
        // once.
        assertTrue(land.refreshCount > 0);

        land.cycleView.findViewById(R.Id.oritation_norm_15_minute).performClick();
        // Settling lets the fragment swap for the new cycle finish before chart() reads the
        // container.
        Robot.settle();
        assertEquals("15M", land.cycleText.getText().toString());
        KLineFragment kline = (KLineFragment) chart(land);
        // The international chart names its 15-minute interval "15", while the tianjin chart below
        // uses "5m"-style names.
        assertEquals("15", kline.getArguments().getString("interval"));

        RecyclerView indicators = (RecyclerView) land.findViewById(R.Id.landRecycleViewType);
        // Position 4 of the indicator list is the one that puts KDJ in the bottom pane.
        indicators.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("NORM_KDJ", kline.getBottomNormType());

        land.findViewById(R.Id.oritation_norm).performClick();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // RSI replaces KDJ in the bottom pane, and BOLL then goes to the top pane, so each pane
        // keeps its own choice.
        popup.getContentView().findViewById(R.Id.popup_norm_rsi).performClick();
        assertEquals("NORM_RSI", kline.getBottomNormType());
        popup.getContentView().findViewById(R.Id.popup_norm_boll).performClick();
        assertEquals("NORM_BOLL", kline.getTopNormType());
        // pausing stops the quote polling, so its thread posts nothing into later tests
        screen.pause();
    }

    @Test
    public void theTianjinChartOffersMoreCyclesAndAVerticalChoice() {
        ActivityController<PortOptional4TianjingActivity> screen = Robolectric.buildActivity(PortOptional4TianjingActivity.class,
                new Intent().putExtra("object", silver)).setup();
        PortOptional4TianjingActivity land = screen.get();
        Robot.settle();
        land.cycleView.findViewById(R.Id.oritation_norm_5_minute).performClick();
        Robot.settle();
        // The tianjin screen names its intervals with a unit suffix, so the 5-minute cycle becomes
        // "5m".
        assertEquals("5m", ((KLineFragment) chart(land)).getArguments().getString("interval"));

        land.verticalCycleView.performClick();
        // Item 1 of the vertical-cycle dialog is the 4-hour cycle. Its label "4时" and interval
        // "4h" are checked after settling.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Robot.settle();
        assertEquals("4时", land.verticalCycleText.getText().toString());
        assertEquals("4h", ((KLineFragment) chart(land)).getArguments().getString("interval"));
        // The vertical label takes the active colour, which marks it, and not a horizontal cycle,
        // as the current choice.
        assertEquals(land.activeTextColor, land.verticalCycleText.getCurrentTextColor());
        // As in the landscape test above, pausing ends the polling before the next test begins.
        screen.pause();
    }
}
