/*
 * Product introduction menu; tapping the spot silver or spot copper row hands off to that row's
 * listener.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;

/**
 * 产品介绍：现货白银、现货铜
 */
public class ProActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_pro);
        findViewById(R.Id.ll_xianhuobaiying).setOnClickListener(new BaiYingClickListener(this));
        findViewById(R.Id.ll_xianhuotong).setOnClickListener(new TongClickListener(this));
    }

    /**
     * Closes the screen; the View parameter is unused.
     */
    public void back(View view) {
        finish();
    }
}
