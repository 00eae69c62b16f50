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
import cn.calrenor.day.entity.VirtualTrade;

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
import me.gold.day.android.data.LiveRoomApi;
import me.gold.day.android.service.api.UserService;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    private UserSettings settings;

    @Before
    public void setUp() throws Exception {
        Robot.fresh();
        LiveRoomApi.syncOptionals(RuntimeEnvironment.getApplication(), "tianjin", "tianjin");
        new UserService(RuntimeEnvironment.getApplication()).login("demo", "123456");
        settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openAndCloseAPositionThroughTheScreens() {
        SettingActivity me = Robot.start(SettingActivity.class, new Intent());
        me.findViewById(R.Id.ll_virtual_trade).performClick();
        VirtualTradeActivity account = Robot.next(me, VirtualTradeActivity.class);
        account.findViewById(R.Id.ll_open_position).performClick();
        OpenPositionActivity open = Robot.next(account, OpenPositionActivity.class);

        open.findViewById(R.Id.tv_choose).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Optional product = open.selectedOptional;
        EditText hands = (EditText) open.findViewById(R.Id.tv_volume);
        hands.setText("100000");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最大"));
        open.findViewById(R.Id.btn_commit).performClick();
        assertEquals("资金不足", ShadowToast.getTextOfLatestToast());
        assertTrue(new VirtualTradeDao(open).queryOpenTrades().isEmpty());

        float before = settings.getBalance();
        hands.setText("1");
        open.findViewById(R.Id.btn_commit).performClick();
        float price = Float.parseFloat(open.isBuy ? product.getBuyone() : product.getSellone());
        float pay = price * Float.parseFloat(product.getRatio()) * Integer.parseInt(product.getUnit());
        assertEquals(before - pay, settings.getBalance(), 0.01);

        VirtualTradeActivity afterOpen = Robot.start(VirtualTradeActivity.class, new Intent());
        afterOpen.findViewById(R.Id.ll_opening).performClick();
        assertEquals(1, ((ListView) afterOpen.findViewById(R.Id.openingListview)).getAdapter().getCount());
        Optional stored = new OptionalDao(afterOpen).getOptionalByTreaty(product.getTreaty());
        float value = Float.parseFloat(open.isBuy ? stored.getBuyone() : stored.getSellone()) * Float.parseFloat(stored.getRatio()) * Integer.parseInt(stored.getUnit());
        assertEquals(value, Float.parseFloat(((TextView) afterOpen.findViewById(R.Id.tv_opening_value)).getText().toString()), 0.01);

        afterOpen.findViewById(R.Id.ll_close_out).performClick();
        CloseOutActivity close = Robot.next(afterOpen, CloseOutActivity.class);
        ListView positions = (ListView) close.findViewById(R.Id.listview);
        positions.performItemClick(null, 0, 0);
        confirm();
        assertEquals(0, positions.getAdapter().getCount());
        assertEquals(before - pay + value, settings.getBalance(), 0.01);

        VirtualTradeActivity afterClose = Robot.start(VirtualTradeActivity.class, new Intent());
        afterClose.findViewById(R.Id.ll_close).performClick();
        assertEquals(1, ((ListView) afterClose.findViewById(R.Id.closeListview)).getAdapter().getCount());
        VirtualTrade closed = new VirtualTradeDao(afterClose).queryClosedTrades().get(0);
        float profit = (closed.getTransactionPrice() - closed.getOpenPrice()) * closed.getCloseVolume() * Integer.parseInt(closed.getUnit());
        String rate = ((TextView) afterClose.findViewById(R.Id.tv_total_rate)).getText().toString();
        assertEquals(profit >= 0, rate.startsWith("+"));
    }
}
