/*
 * Searches saved products by the typed text and opens ProductActivity for the tapped result.
 * SearchTextWatcher passes the text to search, which queries OptionalDao and pushes the matches
 * into the adapter behind the list.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

import me.gold.day.android.adapter.OptionalAdapter;
import me.gold.day.android.base.BaseActivity;

/**
 * 搜索商品：按代码或名称的一部分查找，点结果打开该商品
 */
public class SearchActivity extends BaseActivity {

    OptionalAdapter adapter;
    Optional selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_search);
        // Starts with no data, so the list stays empty until text is typed.
        adapter = new OptionalAdapter(this, null, true);
        ListView listView = (ListView) findViewById(R.Id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is kept in a field and also sent in the Intent, together with
                // its Treaty as the code extra.
                selected = adapter.getOptional(position);
                startActivity(new Intent(SearchActivity.this, ProductActivity.class).putExtra("object", selected)
                        .putExtra("code", selected.getTreaty()));
            }
        });
        ((EditText) findViewById(R.Id.et_keyword)).addTextChangedListener(new SearchTextWatcher(this));
    }

    void search(String text) {
        // Text that is blank after trimming passes null instead of running a query. Otherwise the
        // trimmed text is the query, so " gold " searches for "gold".
        adapter.updateData(text.trim().length() == 0 ? null : new OptionalDao(this).searchOptionals(text.trim()), true);
    }

    public void back(View view) {
        finish();
    }
}
