/*
 * Backs a reorderable list of Optional entries for an editing screen, working on the caller's list
 * directly rather than a copy. Moves, additions and removals change that list, set isChanged and
 * call notifyDataSetChanged. getView then styles each row from shared flags: frozen leading rows,
 * a one-shot highlight left by moveItem, a blank slot at hiddenPosition, and a blank selected last
 * row while editing is off.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Optional;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

import java.util.List;

/**
 * 编辑序列时的Adapter
 * 
 * 
 */
public class DragAdapter extends BaseAdapter {

  private static final String TAG          = "DragAdapter";
  private boolean             dragging     = false;
  /**
   * Target index of the last moveItem; getView highlights it once, when isPendingSelect is set and
   * no drag is in progress.
   */
  private int                 hoverPosition;
  private TextView            itemText;
  private boolean             isPendingSelect     = false;
  private boolean             isChanged    = false;
  boolean                     isEditable = true;
  public int                  hiddenPosition = -1;
  /**
   * getView greys out and disables positions 0 through frozenCount inclusive, so the default of 2
   * locks three rows.
   */
  private int                 frozenCount  = 2;

  public List<Optional>             items;
  private final Context       context;

  public DragAdapter(Context context, List<Optional> list) {
    this.context = context;
    this.items = list;
  }

  public int getFrozenCount() {
    return frozenCount;
  }

  public void setFrozenCount(int frozenCount) {
    this.frozenCount = frozenCount;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  public Optional getOptional(int index) {
    // Returns null only for a null or empty list; any other out-of-range index throws from
    // List.get.
    if (items == null || items.size() == 0) return null;
    return items.get(index);
  }

  @Override
  public long getItemId(int index) {
    return index;
  }

  @Override
  public Object getItem(int position) {
    return getOptional(position);
  }


  @Override
  public View getView(int position, View view, ViewGroup group) {
    // A new row is inflated on every call and the recycled view is ignored, so no styling carries
    // over between rows.
    view = LayoutInflater.from(context).inflate(R.Layout.product_manager_item, null);
    itemText = (TextView) view.findViewById(R.Id.text_item);
    Optional optional = getOptional(position);
    itemText.setText(optional.getTitle());
    if (position <= frozenCount) {
      itemText.setTextColor(context.getResources().getColor(R.Color.color_common_bg));
      itemText.setEnabled(false);
    }
    else {
      itemText.setTextColor(context.getResources().getColor(
          R.Color.product_manager_item_text_color));
      itemText.setEnabled(true);
    }
    if (isPendingSelect && (position == hoverPosition) && !dragging) {
      itemText.setText("");
      itemText.setSelected(true);
      itemText.setEnabled(true);
      // Clearing the flag makes the highlight one-shot, so later redraws of the same position show
      // its title again.
      isPendingSelect = false;
    }
    // With editing off, the last row is shown blank and selected until endDrag turns editing back
    // on.
    if (!isEditable && (position == items.size() - 1)) {
      itemText.setText("");
      itemText.setSelected(true);
      itemText.setEnabled(true);
    }
    // 隐藏指定位置,这样可以产生空的item
    if (hiddenPosition == position) {
      itemText.setText("");
    }
    return view;
  }

  /**
   * 添加项目
   */
  public void addItem(Optional item) {
    items.add(item);
    isChanged = true;
    this.notifyDataSetChanged();
  }

  /**
   * 把项目移动到新位置
   */
  public void moveItem(int oldPosition, int newPosition) {
    hoverPosition = newPosition;
    Optional item = getOptional(oldPosition);
    LiveRoomLog.log("DragAdapter", "startPostion=" + oldPosition + ";endPosition=" + newPosition);
    // The item is inserted before the original is removed, so both indices stay valid. For
    // example, with [A,B,C,D], moving 1 to 3 adds B at 4 to give [A,B,C,D,B], then removes index 1
    // to give [A,C,D,B]. Moving 3 to 1 adds D at 1, then removes the shifted original at 4, giving
    // [A,D,B,C].
    if (oldPosition < newPosition) {
      items.add(newPosition + 1, item);
      items.remove(oldPosition);
    }
    else {
      items.add(newPosition, item);
      items.remove(oldPosition + 1);
    }
    isPendingSelect = true;
    isChanged = true;
    this.notifyDataSetChanged();
  }

  public List<Optional> getItems() {
    return items;
  }

  public void setHiddenPosition(int hiddenPosition) {
    this.hiddenPosition = hiddenPosition;
    this.notifyDataSetChanged();
  }

  /**
   * 移除隐藏项
   */
  public void removeHiddenItem() {
    // hiddenPosition must hold a valid index here; it is reset to -1 afterwards so that no row
    // stays blank.
    items.remove(hiddenPosition);
    hiddenPosition = -1;
    isChanged = true;
    this.notifyDataSetChanged();
  }

  public void setItems(List<Optional> items) {
    // Swaps the backing list without notifying, so the view shows the new list only after a later
    // notifyDataSetChanged.
    this.items = items;
  }

  public boolean isEditable() {
    return isEditable;
  }

  public boolean isChanged() {
    return isChanged;
  }

  public void setEditable(boolean isEditable) {
    this.isEditable = isEditable;
  }

  /**
   * 第 index 项已移到另一个表格，从本表格去掉
   */
  public void markAdded(int index) {
    // Blanks and then deletes the row at index, notifying twice; markRemoved does exactly the
    // same.
    setHiddenPosition(index);
    removeHiddenItem();
  }

  public void markRemoved(int index) {
    markAdded(index);
  }

  /**
   * 飞入的一项已落定，显示出来
   */
  public void endDrag() {
    setEditable(true);
    notifyDataSetChanged();
  }

  public void setDragging(boolean dragging) {
    this.dragging = dragging;
  }

}
