/*
 * Shows the legal notice layout and hands the back button's clicks to LawFinishClickListener,
 * which receives this activity.
 */
package me.gold.day.android.ui;

import android.os.Bundle;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;

/**
 * 法律声明
 */
public class LawActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.law_activity);
        findViewById(R.Id.doback_btn).setOnClickListener(new LawFinishClickListener(this));
    }
}
