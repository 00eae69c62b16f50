/*
 * Robolectric tests for the virtual trading screens, run as the demo user against the tianjin
 * list. A buy and then a sell position are opened through the open-position screen and closed
 * through the close-out screen. Each price rise is written into the stored quote, and the test
 * checks the profit on the closed row and the balance in UserSettings. The helpers share no state,
 * and each one starts the activities it needs.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.dao.VirtualTradeDao;
import cn.calrenor.day.entity.Optional;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.service.api.UserService;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /**
     * The shared settings object that holds the virtual balance the trade screens debit and
     * credit.
     */
    private UserSettings settings;

    @Before
    public void setUp() throws Exception {
        Robot.fresh();
        QuoteApi.syncOptionals(RuntimeEnvironment.getApplication(), "tianjin", "tianjin");
        new UserService(RuntimeEnvironment.getApplication()).login("demo", "123456");
        settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void confirm() {
        // Clicks the positive button of the newest dialog, then idles the main looper so work
        // posted by the click runs before the caller checks anything.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The stored quote rises by move, as the market's next sync would store it. */
    private static void priceRises(String treaty, float move) {
        OptionalDao dao = new OptionalDao(RuntimeEnvironment.getApplication());
        Optional quote = dao.getOptionalByTreaty(treaty);
        // Both bid and ask move by the same amount, so a buy and a sell position see the same
        // change.
        quote.setBuyone(String.valueOf(Float.parseFloat(quote.getBuyone()) + move));
        quote.setSellone(String.valueOf(Float.parseFloat(quote.getSellone()) + move));
        // Stored in the table the trade screens read, so the next close uses the new price.
        dao.updateOptional(quote);
    }

    /** Closes the only open position from the account screen; the profit that its row shows. */
    private static float closeTheOpenPosition() {
        VirtualTradeActivity account = Robot.start(VirtualTradeActivity.class, new Intent());
        account.findViewById(R.Id.ll_close_out).performClick();
        CloseOutActivity close = Robot.next(account, CloseOutActivity.class);
        ListView positions = (ListView) close.findViewById(R.Id.listview);
        // Position 0 is the only open trade, and clicking it asks for the confirmation that
        // confirm() accepts.
        positions.performItemClick(null, 0, 0);
        confirm();
        assertEquals(0, positions.getAdapter().getCount());
        // A fresh account screen is started so the closed list reflects the close just made.
        VirtualTradeActivity afterClose = Robot.start(VirtualTradeActivity.class, new Intent());
        afterClose.findViewById(R.Id.ll_close).performClick();
        ListView closed = (ListView) afterClose.findViewById(R.Id.closeListview);
        // The profit text must be a plain number, since it is parsed as a float.
        return Float.parseFloat(((TextView) closed.getAdapter().getView(0, null, closed).findViewById(R.Id.trade_profit)).getText().toString());
    }

    @Test
    public void openAndCloseABuyAndASellPositionThroughTheScreens() {
        SettingActivity me = Robot.start(SettingActivity.class, new Intent());
        me.findViewById(R.Id.ll_virtual_trade).performClick();
        VirtualTradeActivity account = Robot.next(me, VirtualTradeActivity.class);
        account.findViewById(R.Id.ll_open_position).performClick();
        OpenPositionActivity open = Robot.next(account, OpenPositionActivity.class);

        open.findViewById(R.Id.tv_choose).performClick();
        // Item 0 of the product dialog becomes selectedOptional, whose ratio × unit is the
        // position size per hand.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Optional product = open.selectedOptional;
        float size = Float.parseFloat(product.getRatio()) * Integer.parseInt(product.getUnit());
        EditText hands = (EditText) open.findViewById(R.Id.tv_volume);
        hands.setText("100000");
        // The over-large volume is refused as soon as it is typed, with a toast that starts with
        // the maximum allowed.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最大"));
        open.findViewById(R.Id.btn_commit).performClick();
        assertEquals("资金不足", ShadowToast.getTextOfLatestToast());
        // The refused commit stores no trade, so the balance is still untouched.
        assertTrue(new VirtualTradeDao(open).queryOpenTrades().isEmpty());

        float before = settings.getBalance();
        hands.setText("1");
        open.findViewById(R.Id.btn_commit).performClick();
        float buyPrice = Float.parseFloat(product.getBuyone());
        // One hand costs the buy price × size. For example, with ratio 1, unit 15 and price 3652,
        // the balance drops by 54780, within 0.05.
        assertEquals(before - buyPrice * size, settings.getBalance(), 0.05);

        VirtualTradeActivity afterOpen = Robot.start(VirtualTradeActivity.class, new Intent());
        afterOpen.findViewById(R.Id.ll_opening).performClick();
        assertEquals(1, ((ListView) afterOpen.findViewById(R.Id.openingListview)).getAdapter().getCount());
        // The opening value shown equals the cost just debited.
        assertEquals(buyPrice * size, Float.parseFloat(((TextView) afterOpen.findViewById(R.Id.tv_opening_value)).getText().toString()), 0.01);

        // 买涨 gains 1 a unit as the price rises by 1
        priceRises(product.getTreaty(), 1);
        // The closed row shows the profit as the rise × unit, here 1 × unit. The balance, after
        // the margin comes back, rises by rise × size.
        assertEquals(Integer.parseInt(product.getUnit()), closeTheOpenPosition(), 0.01);
        assertEquals(before + size, settings.getBalance(), 0.05);

        // 买跌 loses 2 a unit as the price rises by 2; the total is a loss of 1 a unit
        float beforeSell = settings.getBalance();
        open = Robot.start(OpenPositionActivity.class, new Intent());
        open.findViewById(R.Id.tv_choose).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((android.widget.RadioButton) open.findViewById(R.Id.tv_sale_price)).setChecked(true);
        ((EditText) open.findViewById(R.Id.tv_volume)).setText("1");
        open.findViewById(R.Id.btn_commit).performClick();
        assertEquals(2, new VirtualTradeDao(open).queryOpenTrades().get(0).getOrientation());
        priceRises(product.getTreaty(), 2);
        // A sell loses when the price rises, so a rise of 2 shows -2 × unit on the row and takes 2
        // × size from the balance.
        assertEquals(-2 * Integer.parseInt(product.getUnit()), closeTheOpenPosition(), 0.01);
        assertEquals(beforeSell - 2 * size, settings.getBalance(), 0.05);

        VirtualTradeActivity totals = Robot.start(VirtualTradeActivity.class, new Intent());
        // The total rate across both trades is +size - 2 × size = -size, so it shows a leading
        // minus.
        assertTrue(((TextView) totals.findViewById(R.Id.tv_total_rate)).getText().toString().startsWith("-"));
    }
}
