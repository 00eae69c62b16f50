/*
 * Follows the settings screens to the MACD parameter form and checks that what the form saves is
 * what UserSettings returns. Robot.fresh gives the test an empty database and a running
 * StandInServer.
 */
package me.gold.day.android.ui;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.gold.day.android.Robot;

@RunWith(RobolectricTestRunner.class)
public class IndicatorSettingsTest {

    @Before
    public void setUp() {
        Robot.fresh();
    }

    @Test
    public void savedParametersAreTheOnesTheIndicatorsRead() {
        SettingActivity settings = Robot.start(SettingActivity.class, new Intent());
        settings.findViewById(R.Id.ll_kline_setting).performClick();
        ParamSetActivity list = Robot.next(settings, ParamSetActivity.class);
        list.findViewById(R.Id.ll_macd).performClick();
        KlineNormSetActiviy macd = Robot.next(list, KlineNormSetActiviy.class);
        EditText fast = (EditText) macd.findViewById(R.Id.et_param1);
        // The form opens showing the stored fast period, 12 by default.
        assertEquals("12", fast.getText().toString());

        // Zero is refused with a toast and nothing is saved, so fast stays at 12.
        fast.setText("0");
        macd.findViewById(R.Id.btn_set).performClick();
        assertEquals("请输入正整数", ShadowToast.getTextOfLatestToast());
        assertEquals(12, UserSettings.getInstance(macd).getMacdFast());

        // Only fast and the third field change. Slow keeps its 26, and the successful save closes
        // the form.
        fast.setText("5");
        ((EditText) macd.findViewById(R.Id.et_param3)).setText("4");
        macd.findViewById(R.Id.btn_set).performClick();
        assertTrue(macd.isFinishing());
        assertEquals(5, UserSettings.getInstance(macd).getMacdFast());
        assertEquals(26, UserSettings.getInstance(macd).getMacdSlow());
        assertEquals(4, UserSettings.getInstance(macd).getMacdSignal());
    }
}
