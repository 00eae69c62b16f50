/*
 * Drives the candle chart screen for the TJAG product: drawing a period's candles, the indicator
 * dialog, the long-press cross line, and the login gate on signal periods. setUp syncs the tianjin
 * category and reads TJAG back from OptionalDao. It starts ProductActivity through a controller
 * kept in a field, so one test can recreate the screen. A period is picked from a recycler view of
 * cycles, and its chart fragment is then found in the fragment container. Native graphics mode
 * makes drawing onto a bitmap give real pixels for the colour counts.
 */
package me.gold.day.android.ui.fragment.kline;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import me.gold.day.android.Robot;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.ui.LoginActivity;
import me.gold.day.android.ui.ProductActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineTest {

    /**
     * Kept so a test can call recreate and take the new activity from it.
     */
    private ActivityController<ProductActivity> controller;
    private ProductActivity product;
    private Optional silver;

    @Before
    public void setUp() throws Exception {
        Robot.fresh();
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "tianjin", "tianjin");
        silver = new OptionalDao(RuntimeEnvironment.getApplication()).getOptionalByTreaty("TJAG");
        // The product goes in both as the object extra and, by its treaty, as the code extra.
        controller = Robolectric.buildActivity(ProductActivity.class, new Intent().putExtra("object", silver).putExtra("code", silver.getTreaty())).setup();
        product = controller.get();
        Robot.settle();
    }

    /**
     * The recycler view binds holders only for laid-out positions. Scrolling and settling first
     * keeps findViewHolderForAdapterPosition from returning null.
     */
    private View cycle(int position) {
        RecyclerView cycles = (RecyclerView) product.findViewById(R.Id.recycleView);
        cycles.scrollToPosition(position);
        Robot.settle();
        return cycles.findViewHolderForAdapterPosition(position).itemView;
    }

    private KLineFragment openCycle(int position) {
        cycle(position).performClick();
        Robot.settle();
        return (KLineFragment) product.getSupportFragmentManager().findFragmentById(R.Id.fragment_container);
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its own size and counts pixels exactly equal to
     * the colour, alpha included. The view must be laid out, because a zero width or height makes
     * createBitmap throw.
     */
    private static int pixels(View chart, int color) {
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void aPeriodDrawsTheServedCandles() {
        assertEquals("现货白银", ((TextView) product.findViewById(R.Id.tv_title)).getText().toString());
        KLineFragment chart = openCycle(2);
        // Cycle position 2 must carry the 15m interval.
        assertEquals("15m", chart.getArguments().getString("interval"));
        int rise = product.getResources().getColor(R.Color.color_opt_gt);
        int fall = product.getResources().getColor(R.Color.color_opt_lt);
        // More than 100 pixels of each colour show that both rising and falling candles were
        // drawn.
        assertTrue(pixels(chart.normChart, rise) > 100);
        assertTrue(pixels(chart.normChart, fall) > 100);
    }

    @Test
    public void theIndicatorDialogChangesTheBottomIndicator() {
        KLineFragment chart = openCycle(2);
        assertEquals("NORM_MACD", chart.bottomNormType);
        product.findViewById(R.Id.kline_typeView).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 4 leaves the bottom type at NORM_MACD, item 6 sets NORM_RSI, and item 2 sets the
        // top type to NORM_EMA with the average line shown.
        Shadows.shadowOf(dialog).clickOnItem(4);
        assertEquals("NORM_MACD", chart.bottomNormType);
        product.findViewById(R.Id.kline_typeView).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals("NORM_RSI", chart.bottomNormType);
        product.findViewById(R.Id.kline_typeView).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("NORM_EMA", chart.topNormType);
        assertTrue(chart.normChart.isShowAverageLine());

        // a recreated screen draws the restored indicators' own lines: three RSI, one EMA
        controller.recreate();
        product = controller.get();
        Robot.settle();
        chart = (KLineFragment) product.getSupportFragmentManager().findFragmentById(R.Id.fragment_container);
        assertEquals("NORM_RSI", chart.bottomNormType);
        // The chart's private line lists are read by reflection under their field names as spelt
        // in the chart class.
        assertEquals(3, ((List<?>) ReflectionHelpers.getField(chart.normChart, "buttomNormLineDatas")).size());
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(chart.normChart, "linesData")).size());
    }

    @Test
    public void longPressShowsTheCrossLineAndTheCandle() {
        KLineFragment chart = openCycle(2);
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(chart.normChart.performLongClick());
        assertEquals(View.VISIBLE, chart.crossLineChart.getVisibility());
        assertEquals(View.VISIBLE, product.findViewById(R.Id.ll_ohcl).getVisibility());
        // the served history ends at the goods' price
        assertEquals(DensityUtils.format(3652), ((TextView) product.findViewById(R.Id.close_price)).getText().toString());
        assertTrue(((TextView) product.findViewById(R.Id.dkinfo_tv)).getText().toString().startsWith("当前信号时间："));

        // A click on the cross line makes it INVISIBLE and the OHLC bar GONE.
        chart.crossLineChart.performClick();
        assertEquals(View.INVISIBLE, chart.crossLineChart.getVisibility());
        assertEquals(View.GONE, product.findViewById(R.Id.ll_ohcl).getVisibility());
    }

    @Test
    public void trendSignalsNeedALogInAndTheRemindButtonLeadsToIt() {
        // Cycle 8 is a signal period, and without a user it shows a login dialog instead of a
        // chart.
        cycle(8).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        // the wording follows the stored market type, shock until a signal chart has been opened
        assertEquals("震荡多空需要登陆后才能使用", Shadows.shadowOf(login).getMessage().toString());

        product.findViewById(R.Id.kline_alarmView).performClick();
        // Confirming the alarm dialog starts LoginActivity with the remind extras. The sale and
        // current prices must match to within 1e-9.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent remind = Shadows.shadowOf(product).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals("rect_remind", remind.getStringExtra("flag"));
        assertEquals("TJAG", remind.getStringExtra("symbol"));
        assertEquals(remind.getDoubleExtra("SalePrice", 0), remind.getDoubleExtra("CurrentPrice", 0), 1e-9);
        assertTrue(remind.getDoubleExtra("CurrentPrice", 0) > 3600);
    }
}
