/*
 * Lists all stored optionals with an adapter whose callback keeps the "selected N" label in step
 * with the count it reports. The settings button opens SearchActivity, and the first label value
 * comes straight from the DAO's enabled count.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;

import me.gold.day.android.adapter.OptionalAdapter;
import me.gold.day.android.base.BaseActivity;

/**
 * 添加自选（本地方式）：点一行加入或取消自选，至少保留三条
 */
public class AddOptionalActivity extends BaseActivity {

    OptionalAdapter adapter;
    TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_add_optional);
        countText = (TextView) findViewById(R.Id.my_category_tip_text);
        OptionalDao dao = new OptionalDao(this);
        adapter = new OptionalAdapter(this, dao.getAllOptionals(), false);
        adapter.listener = new OptionalAdapter.OnOptionalSelectedListener() {
            // Choices on this screen are handled only through count changes, so the selected
            // symbol is not used.
            @Override
            public void onSelected(String symbol) {
            }

            @Override
            public void onCountChanged(String count) {
                countText.setText("已选" + count + "条");
                // Redraws every row after a count change.
                adapter.notifyDataSetChanged();
            }
        };
        // Set from the database before the adapter is attached, so the label is correct before the
        // user touches anything.
        countText.setText("已选" + dao.countEnabledOptionals() + "条");
        ((ListView) findViewById(R.Id.listview)).setAdapter(adapter);
        findViewById(R.Id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddOptionalActivity.this, SearchActivity.class));
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
