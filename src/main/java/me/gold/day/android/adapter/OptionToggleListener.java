/*
 * Handles a tap on one row's checkbox in OptionalAdapter by flipping that entry's enabled state in
 * the database and in the adapter's checked array. Unchecking is refused while three or fewer
 * entries are enabled; the box is restored and a toast is shown. After a successful write, the new
 * enabled count is reported to the adapter's listener.
 */
package me.gold.day.android.adapter;

import android.view.View;
import android.widget.Toast;

import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

/**
 * 自选切换.<br>
 * 
 * 
 */
class OptionToggleListener implements View.OnClickListener {
  final OptionalAdapter adapter;
  final int    position;
  final Optional    optional;
  final OptionalAdapter.OptionalViewHolder holder;

  OptionToggleListener(OptionalAdapter adapter, int position, Optional optional, OptionalAdapter.OptionalViewHolder holder) {
    this.adapter = adapter;
    this.position = position;
    this.optional = optional;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    boolean toggled = !adapter.checked[position];
    optional.setOptional(toggled);
    // The count is read before modifyOptional stores the change, so the reported value is adjusted
    // by one. For example, 5 enabled plus an uncheck reports 4.
    int count = new OptionalDao(adapter.context).countEnabledOptionals();
    // Only unchecking is guarded: with 3 enabled, an uncheck is undone and the flag is set back to
    // true.
    if (!toggled && count <= 3) {
      optional.setOptional(true);
      holder.checkBox.setChecked(true);
      Toast.makeText(adapter.context, "最少保留三条自选行情", 1000).show();
      return;
    }
    if (new OptionalDao(adapter.context).modifyOptional(optional)) { // 更新数据库
      // The checked flag follows the database and changes only when modifyOptional succeeds; on a
      // failure the item gets its old state back.
      adapter.checked[position] = toggled;
      if (adapter.listener != null) { // 回调
        if (toggled) adapter.listener.onCountChanged("" + (count + 1));
        else adapter.listener.onCountChanged("" + (count - 1));
      }
    } else {
      optional.setOptional(!toggled);
    }
  }
}
