/*
 * Lists the indicators and wires each row so a tap opens KlineNormSetActiviy with that indicator's
 * key in the "norm" extra.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.calrenor.day.api.R;

import me.gold.day.android.base.BaseActivity;

/**
 * 指标参数设置：列出各指标，点一个进入它的参数设置
 */
public class ParamSetActivity extends BaseActivity {

    /**
     * ROWS and NORMS are parallel arrays, so the row at index i opens the key at index i. For
     * example, R.Id.ll_bool at index 2 sends "NORM_BOLL", so both arrays must keep the same order
     * and length.
     */
    private static final int[] ROWS = {R.Id.ll_sma, R.Id.ll_ema, R.Id.ll_bool, R.Id.ll_macd, R.Id.ll_kdi, R.Id.ll_rsi};
    private static final String[] NORMS = {"NORM_SMA", "NORM_EMA", "NORM_BOLL", "NORM_MACD", "NORM_KDJ", "NORM_RSI"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_param_set);
        setTitleText("指标参数设置");
        for (int i = 0; i < ROWS.length; i++) {
            // Copied to a final local so each listener keeps its own key.
            final String norm = NORMS[i];
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ParamSetActivity.this, KlineNormSetActiviy.class).putExtra("norm", norm));
                }
            });
        }
    }
}
