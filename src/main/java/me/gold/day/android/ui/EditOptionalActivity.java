/*
 * Edits the list of enabled Optional entries. The adapter holds the rows and their check state,
 * and the select-all box and its text label toggle every row. Delete disables the checked rows
 * through OptionalDao and reloads what remains.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.OptionalDao;

import me.gold.day.android.adapter.EditOptionalAdapter;
import me.gold.day.android.base.BaseActivity;

/**
 * 编辑自选：勾选后删除、全选、置顶，以及为某一项设置提醒
 */
public class EditOptionalActivity extends BaseActivity {

    EditOptionalAdapter adapter;
    CheckBox checkAll;
    Button deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_edit_optional);
        adapter = new EditOptionalAdapter(this, new OptionalDao(this).getEnabledOptionals());
        adapter.listener = new EditOptionalCountListener(this);
        ((ListView) findViewById(R.Id.listview)).setAdapter(adapter);
        checkAll = (CheckBox) findViewById(R.Id.check);
        deleteButton = (Button) findViewById(R.Id.btn_delete);
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.setAllChecked(isChecked);
            }
        });
        findViewById(R.Id.checkAll_text).setOnClickListener(new EditOptionalSelectAllListener(this));
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionalDao dao = new OptionalDao(EditOptionalActivity.this);
                // Disabling must come before the reload so the checked items are gone from the
                // list that getEnabledOptionals returns.
                dao.disableOptionals(adapter.getCheckedItems());
                adapter.setItems(dao.getEnabledOptionals());
                // If the box was checked, this fires the listener above, which calls
                // setAllChecked(false) on the newly loaded items.
                checkAll.setChecked(false);
                deleteButton.setText("删除(0)");
            }
        });
    }

    public void back(View view) {
        finish();
    }
}
