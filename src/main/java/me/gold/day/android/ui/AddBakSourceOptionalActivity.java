/*
 * Shows all stored optionals, not only the enabled ones, in a list whose adapter reports choices
 * to an AddBakSourceCallback built with this activity. The package-visible sourceText field holds
 * the tv_choose label for that callback code to reach.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;

import me.gold.day.android.adapter.OptionalAdapter;
import me.gold.day.android.base.BaseActivity;

/**
 * 选择备用行情源：勾选一个商品，其代码填入上方
 */
public class AddBakSourceOptionalActivity extends BaseActivity {

    TextView sourceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_addbaksource_optional);
        // Looked up before the adapter is created, so the label is already set when any selection
        // callback runs.
        sourceText = (TextView) findViewById(R.Id.tv_choose);
        OptionalAdapter adapter = new OptionalAdapter(this, new OptionalDao(this).getAllOptionals(), true);
        adapter.listener = new AddBakSourceCallback(this);
        ((ListView) findViewById(R.Id.listview)).setAdapter(adapter);
    }

    public void back(View view) {
        finish();
    }
}
