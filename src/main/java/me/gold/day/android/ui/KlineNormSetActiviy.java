/*
 * Edits the parameters of one chart indicator. onCreate picks the setting keys, labels, current
 * values and description for the "norm" extra, fills up to three label and input pairs and hides
 * the rest. applySettings later reads the same inputs back by index. The keys array links the two
 * steps, so applySettings relies on onCreate having run and on keys[i] matching the i-th input.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;

import me.gold.day.android.base.BaseActivity;

/**
 * 一个指标（启动参数 "norm"，如 NORM_MACD）的参数：最多三项，保存为正整数
 */
public class KlineNormSetActiviy extends BaseActivity {

    /**
     * LABELS and EDITS are parallel: index i names the label and the input of the i-th parameter.
     */
    private static final int[] LABELS = {R.Id.tv_param1, R.Id.tv_param2, R.Id.tv_param3};
    private static final int[] EDITS = {R.Id.et_param1, R.Id.et_param2, R.Id.et_param3};
    private String[] keys;
    private UserSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_norm_set);
        settings = UserSettings.getInstance(this);
        String norm = getIntent().getStringExtra("norm");
        String[] labels;
        int[] values;
        String desc;
        // Putting the literal first in equals keeps a missing extra from throwing; null or any
        // unknown value falls through to MACD.
        if ("NORM_SMA".equals(norm)) {
            keys = new String[]{"sma_short", "sma_middle", "sma_long"};
            labels = new String[]{"短期", "中期", "长期"};
            values = new int[]{settings.getSmaShort(), settings.getSmaMiddle(), settings.getSmaLong()};
            desc = "SMA：N 日收盘价的简单平均";
        } else if ("NORM_EMA".equals(norm)) {
            keys = new String[]{"ema_period"};
            labels = new String[]{"周期"};
            values = new int[]{settings.getEmaPeriod()};
            desc = "EMA：N 日指数移动平均";
        } else if ("NORM_BOLL".equals(norm)) {
            keys = new String[]{"boll_period", "boll_width"};
            labels = new String[]{"周期", "带宽"};
            values = new int[]{settings.getBollPeriod(), settings.getBollWidth()};
            desc = "BOLL：中轨为 N 日均线，上下轨相距带宽倍标准差";
        } else if ("NORM_KDJ".equals(norm)) {
            keys = new String[]{"kdj_period"};
            labels = new String[]{"周期"};
            values = new int[]{settings.getKdjPeriod()};
            desc = "KDJ：N 日内收盘价在最高最低价间的位置";
        } else if ("NORM_RSI".equals(norm)) {
            keys = new String[]{"rsi_short", "rsi_middle", "rsi_long"};
            labels = new String[]{"短期", "中期", "长期"};
            values = new int[]{settings.getRsiShort(), settings.getRsiMiddle(), settings.getRsiLong()};
            desc = "RSI：N 日平均涨幅占涨跌幅的比例";
        } else {
            norm = "NORM_MACD";
            keys = new String[]{"macd_fast", "macd_slow", "macd_signal"};
            labels = new String[]{"快线", "慢线", "信号"};
            values = new int[]{settings.getMacdFast(), settings.getMacdSlow(), settings.getMacdSignal()};
            desc = "MACD：快慢两条指数均线之差及其均线";
        }
        // For example, "NORM_BOLL" becomes a title that starts with "BOLL".
        setTitleText(norm.replace("NORM_", "") + "参数设置");
        ((TextView) findViewById(R.Id.param_desc)).setText(desc);
        for (int i = 0; i < EDITS.length; i++) {
            TextView label = (TextView) findViewById(LABELS[i]);
            EditText edit = (EditText) findViewById(EDITS[i]);
            // BOLL has two keys, so its third label and input are hidden, while SMA, RSI and MACD
            // fill all three.
            if (i < keys.length) {
                label.setText(labels[i]);
                edit.setText(values[i] + "");
            } else {
                label.setVisibility(TextView.GONE);
                edit.setVisibility(EditText.GONE);
            }
        }
        findViewById(R.Id.btn_set).setOnClickListener(new KlineSetClickListener(this));
    }

    /** 各项都是正整数时保存并关闭，否则提示 */
    void applySettings() {
        int[] values = new int[keys.length];
        for (int i = 0; i < keys.length; i++) {
            // Empty or non-numeric text, and numbers too large for an int, throw here and become
            // 0, so they fail the positive check just as "0" or "-5" would.
            try {
                values[i] = Integer.parseInt(((EditText) findViewById(EDITS[i])).getText().toString().trim());
            } catch (NumberFormatException e) {
                values[i] = 0;
            }
            // Validation stops at the first bad field before anything is written, so inputs "12"
            // and "0" save neither value.
            if (values[i] <= 0) {
                showToast("请输入正整数");
                return;
            }
        }
        for (int i = 0; i < keys.length; i++) {
            settings.setIndicatorParam(keys[i], values[i]);
        }
        showToast("保存成功");
        finish();
    }
}
