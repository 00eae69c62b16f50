/*
 * Shows a fixed introduction layout and closes when back is called. No data is loaded and no state
 * is kept.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;

/**
 * 产品介绍：现货白银
 */
public class ShowBaiYingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_show_pro);
    }

    public void back(View view) {
        finish();
    }
}
