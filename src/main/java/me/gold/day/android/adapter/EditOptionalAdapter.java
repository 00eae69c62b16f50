/*
 * Backs an editable, reorderable list of Optional items together with a parallel boolean array of
 * check marks, indexed by the same positions. Each row gets its own CheckedChangeListener,
 * TopClickListener and RemindClickListener, which hold the adapter and write back into its items,
 * checked and listener fields. Replacing the items reallocates checked with every mark cleared.
 * removeItem and insertItem leave checked alone, so callers that move an item also call moveItem
 * to shift the marks the same way.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit optional
 * 
 */
public class EditOptionalAdapter extends BaseAdapter {
	

	/** Items */
	List<Optional> items = new ArrayList<Optional>();
	
	/** Context */
	Context context;
	
	/** Checked */
	boolean[] checked;
	
	/** Callback */
	public Callback listener;
	
	/** Callback */
	public interface Callback {
		
		/** changed */
		public void onChanged();
		
	}
	
	/**
	 * Delegates to getOptional, so an out-of-range position throws like List.get.
	 */
	@Override
	public Object getItem(int position) {
		return getOptional(position);
	}

	/**
	 * Constructor
	 * 
	 * @param context Context
	 * @param list List<Optional>
	 */
	public EditOptionalAdapter(Context context, 
			List<Optional> list) {
		this.context = context;
		if (list != null) {
			this.items.addAll(list);
		}
		// The check marks start all false, one per item.
		this.checked = new boolean[this.items.size()];
	}
	
	/**
	 * set items
	 * 
	 * @param optionals List<Optional>
	 */
	public void setItems(List<Optional> optionals) {
		this.items.clear();
		if (optionals != null) {
			this.items.addAll(optionals);
		}
		// Any replacement clears every check mark, because the old marks would no longer line up
		// with the new positions.
		this.checked = new boolean[this.items.size()];
		this.notifyDataSetChanged();
	}
	
	/**
	 * Return items
	 * 
	 * @return List<Optional>
	 */
	public List<Optional> getItems() {
		return this.items;
	}
	
	/**
	 * Remove item
	 * 
	 * @param optional Optional
	 */
	public void removeItem(Optional optional) {
		// Removes the first element equal to the argument. It neither resizes checked nor
		// notifies.
		this.items.remove(optional);
	}
	
	/**
	 * Insert item
	 * 
	 * @param optional Optional
	 * @param position int
	 */
	public void insertItem(Optional optional, int position) {
		// Shifts the element at position and everything after it one slot down. It neither resizes
		// checked nor notifies.
		this.items.add(position, optional);
	}
	
	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Return optional
	 * 
	 * @param position int
	 * @return Optional
	 */
	public Optional getOptional(int position) {
		return items.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** {@inheritDoc} */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false lets the row's layout params apply
			// without adding the row twice.
			convertView = LayoutInflater.from(context).inflate(R.Layout.item_edit_optional, parent, false);
			holder.title = (TextView) convertView.findViewById(R.Id.title);
			holder.symbol = (TextView) convertView.findViewById(R.Id.symbol);
			holder.remind = (ImageView) convertView.findViewById(R.Id.remind);
			holder.top = (ImageView) convertView.findViewById(R.Id.top);
			holder.dragHandle = (ImageView) convertView.findViewById(R.Id.drag_handle);
			holder.check = (CheckBox) convertView.findViewById(R.Id.check);
			holder.tempLineView = (View) convertView.findViewById(R.Id.templineview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The new listener is installed before setChecked. Any callback triggered by setChecked
		// then writes this row's own slot with its own value, instead of a slot belonging to the
		// row this view showed before.
		holder.check.setOnCheckedChangeListener(new CheckedChangeListener(this, position));
		final Optional optional = items.get(position);
		holder.title.setText(optional.getTitle());
		holder.symbol.setText(optional.getTreaty());
		holder.check.setChecked(checked[position]);
		holder.top.setOnClickListener(new TopClickListener(this, optional, position));
		// The first three positions get one arrow drawable and the rest get another. The divider
		// shown only at position 2 marks the boundary after the third row.
		if (position < 3) {
			holder.top.setImageResource(R.Drawable.jiantoulan);
		} else {
			holder.top.setImageResource(R.Drawable.jiantoudan);
		}
		// 根据不同的位置，设置临界线
		if (holder.tempLineView != null) {
			if (position == 2) {
				holder.tempLineView.setVisibility(View.VISIBLE);
			} else {
				holder.tempLineView.setVisibility(View.GONE);
			}
		}
		holder.remind.setOnClickListener(new RemindClickListener(this, optional));
		return convertView;
	}

	/**
	 * Move item
	 * 
	 * @param from int
	 * @param to int
	 */
	public void moveItem(int from, int to) {
		// Rotates the marks the way a list removal at from followed by an insertion at to would.
		// For example, [a,b,c,d] with from 1 and to 3 becomes [a,c,d,b], and with from 3 and to 0
		// becomes [d,a,b,c]. When from equals to, nothing changes.
		if (from < to) {
			final boolean item = checked[from];
			for (int i = from; i < to; i++) {
				checked[i] = checked[i + 1];
			}
			checked[to] = item;
		} else {
			final boolean item = checked[from];
			for (int i = from; i > to; i--) {
				checked[i] = checked[i - 1];
			}
			checked[to] = item;
		}
	}
	
	/**
	 * Set all checked
	 * 
	 * @param checkedFlag boolean
	 */
	public void setAllChecked(final boolean checkedFlag) {
		for (int i = 0; i < checked.length; i++) {
			checked[i] = checkedFlag;
		}
		// Redraws rows so the visible check boxes match the array.
		this.notifyDataSetChanged();
	}
	
	/**
	 * Return checked count()
	 * 
	 * @return int
	 */
	public int getCheckedCount() {
		int count = 0;
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Return checked optionals
	 * 
	 * @return List<Optional>
	 */
	public List<Optional> getCheckedItems() {
		// Relies on checked lining up with items; the result keeps list order.
		List<Optional> list = new ArrayList<Optional>();
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				list.add(items.get(i));
			}
		}
		return list;
	}
	
	/** ViewHolder */
	class ViewHolder {
		/** title */
		TextView title;
		/** symbol */
		TextView symbol;
		/** lineView */
		View lineView;
		/** tempLineView */
		View tempLineView;
		/** remind */
		ImageView remind;
		/** top */
		ImageView top;
		/** dragHandle */
		ImageView dragHandle;
		/** check */
		CheckBox check;
	}
}
