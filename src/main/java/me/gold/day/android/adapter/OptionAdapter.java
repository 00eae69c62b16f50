/*
 * Lists Optional entries by title, holding its own copy of the entries, which setOptionals
 * replaces before redrawing. Rows are recycled through a holder kept in each view's tag, so the
 * name view is looked up only once per inflated row.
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

import java.util.ArrayList;
import java.util.List;

public class OptionAdapter extends BaseAdapter {

	/**
	 * Never null: both the constructor and setOptionals copy into this list and treat a null
	 * argument as empty.
	 */
	private List<Optional> optionals = new ArrayList<Optional>();;
	private Context context;

	public OptionAdapter(Context context, List<Optional> reportList) {
		this.context = context;
		if (reportList != null) {
			this.optionals.addAll(reportList);
		}
	}

	public void setOptionals(List<Optional> reportList) {
		this.optionals.clear();
		if (reportList != null) {
			this.optionals.addAll(reportList);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return optionals.size();
	}

	public Optional getOptional(int index) {
		return optionals.get(index);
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
		OptionViewHolder holder = null;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater
					.from(context);
			// Inflating with a null parent means the parent's layout params are not applied to the
			// row's root view.
			view = inflater.inflate(R.Layout.item_choose_optional, null);
			holder = new OptionViewHolder();
			holder.nameView = (TextView) view.findViewById(R.Id.optional_name);
			view.setTag(holder);
		} else {
			holder = (OptionViewHolder) view.getTag();
		}

		Optional optional = optionals.get(position);
		holder.nameView.setText(optional.getTitle());

		return view;
	}


	class OptionViewHolder {
		TextView nameView;
		

	}

}
