/*
 * Click handler that opens RemindActivity for one Optional. It passes the treaty as symbol, the
 * title as name and the sell price as CurrentPrice.
 */
package me.gold.day.android.adapter;

import android.content.Intent;
import android.view.View;

import cn.calrenor.day.entity.Optional;

import me.gold.day.android.ui.RemindActivity;

/**
 * 编辑自选中的提醒图标：为该商品设置价格提醒
 */
class RemindClickListener implements View.OnClickListener {

    final EditOptionalAdapter adapter;
    final Optional optional;

    RemindClickListener(EditOptionalAdapter adapter, Optional optional) {
        this.adapter = adapter;
        this.optional = optional;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, RemindActivity.class);
        intent.putExtra("symbol", optional.getTreaty());
        intent.putExtra("name", optional.getTitle());
        // A null or empty sell price is sent as 0.0. A non-numeric one throws
        // NumberFormatException inside the click.
        intent.putExtra("CurrentPrice", Double.parseDouble(optional.getSellone() == null || "".equals(optional.getSellone()) ? "0" : optional.getSellone()));
        adapter.context.startActivity(intent);
    }
}
