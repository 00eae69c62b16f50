/*
 * Backs a list of checkable instruments. It keeps its own copy of the items, a parallel checked
 * array and a shared view holder, and binds the title, checkbox and optional symbol for each row.
 * The item's own optional flag is the source of truth, and the array only mirrors it during a bind
 * and a click. Checking a box writes the flag back to the item and reports the item's treaty to
 * the listener; unchecking reports nothing.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Optional;

import java.util.ArrayList;
import java.util.List;

public class OptionalAdapter extends BaseAdapter {
	Context context;
	private List<Optional> optionals = new ArrayList<Optional>();
	/**
	 * Indexed by position and resized to the list length whenever the list is rebuilt, so it never
	 * holds entries beyond getCount().
	 */
	boolean[] checked;
	/**
	 * Reassigned on every getView; the click handlers capture finalHolder instead, so a later bind
	 * cannot redirect them.
	 */
	private OptionalViewHolder holder = null;
	private boolean showTreaty;

	public static interface OnOptionalSelectedListener {
		void onSelected(String symbol);

		/** 自选数量变化（OptionToggleListener 通知） */
		default void onCountChanged(String count) {
		}
	}

	/**
	 * May be null; callers set it directly, and clicks skip the callback when it is unset.
	 */
	public OnOptionalSelectedListener listener;

	@Override
	public Object getItem(int position) {
		return getOptional(position);
	}

	public OptionalAdapter(Context context, List<Optional> optionals,
			boolean isShowTreaty) {
		super();
		this.context = context;
		if (optionals != null) {
			this.optionals.addAll(optionals);
		}
		checked = new boolean[this.optionals.size()];
		this.showTreaty = isShowTreaty;
	}

	public void updateData(List<Optional> optionals, boolean clearAll) {
		if (clearAll) {
			this.optionals.clear();
		}
		if (optionals != null) {
			this.optionals.addAll(optionals);
		}
		// Recreated all false, which does no harm because getView reloads each slot from its item
		// before use.
		checked = new boolean[this.optionals.size()];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return optionals.size();
	}

	public Optional getOptional(int position) {
		return optionals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.Layout.item_add_optional, null);
			holder = new OptionalViewHolder();
			holder.checkBox = (CheckBox) convertView.findViewById(R.Id.check);
			holder.title = (TextView) convertView.findViewById(R.Id.title);
			holder.symbol = (TextView) convertView.findViewById(R.Id.symbol);
			holder.checkLayout = (RelativeLayout) convertView
					.findViewById(R.Id.RelativeLayout_check);
			convertView.setTag(holder);
		} else {
			holder = (OptionalViewHolder) convertView.getTag();
		}
		final OptionalViewHolder finalHolder = holder;
		final Optional optional = optionals.get(position);
		holder.title.setText(optional.getTitle());
		// The flag is re-read from the item on every bind; the click below stores its toggle in the
		// item, so the tick survives the next bind.
		if (optional.isOptional()) {
			checked[position] = true;
		} else {
			checked[position] = false;
		}
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当前取选取状态
				boolean currentChecked = checked[position];
				checked[position] = !currentChecked;
				optional.setOptional(checked[position]);
				finalHolder.checkBox.setChecked(checked[position]);
				if (checked[position]) {
					if (listener != null) {
						listener.onSelected(optional.getTreaty());
					}
				}
			}
		});

		holder.checkBox.setChecked(checked[position]);
		// The whole row gets a separate toggle listener, built from the same adapter, position,
		// item and holder.
		holder.checkLayout.setOnClickListener(new OptionToggleListener(this, position, optional, finalHolder));
		// When showTreaty is false the symbol view is GONE, so it takes no space in the row.
		if (showTreaty) {
			holder.symbol.setVisibility(View.VISIBLE);
			holder.symbol.setText(optional.getTreaty());

		} else {
			holder.symbol.setVisibility(View.GONE);
		}
		return convertView;
	}

	class OptionalViewHolder {
		CheckBox checkBox;
		TextView title;
		TextView symbol;
		RelativeLayout checkLayout;
	}
}
