/*
 * Provides placeholder rows for the home list while data loads: a progress bar is shown on the
 * first row and hidden on all others. Rows are inflated once and recycled through a ViewHolder
 * stored in the view tag. The constructor's list is shared with the ArrayAdapter superclass.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.HomeCalendar;

import java.util.List;

/**
 * 显示加载进度条
 * 
 */
public class HomeTempAdapter extends ArrayAdapter<HomeCalendar> {

	/** Context */
	Context context;
	
	/** Items */
	List<HomeCalendar> items;
	
	/**
	 * Constructor 
	 * 
	 * @param context Context
	 * @param resource int
	 * @param objects List<HomeCalendar>
	 */
	public HomeTempAdapter(Context context, int resource, 
			List<HomeCalendar> objects) {
		// The superclass and items share the caller's list, so the row count follows that list.
		super(context, resource, objects);
		this.context = context;
		this.items = objects;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(final int position, final View convertView, 
			final ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			view = View.inflate(context, R.Layout.home_temp_item, null);
			holder = new ViewHolder();
			holder.progressBar = (ProgressBar) view
					.findViewById(R.Id.loadingProgress);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Guards against a layout without the progress bar id.
		if (holder.progressBar != null) {
			// Only the first row shows the spinner; recycled views are reset to GONE at every
			// other position.
			if (position == 0) {
				holder.progressBar.setVisibility(View.VISIBLE);
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
		}
		HomeCalendar calendar = items.get(position);
		return view;
	}

	/**
	 * Bind data to view
	 * 
	 * @param holder ViewHolder
	 * @param calendar HomeCalendar
	 * @param position int
	 */
	void bindView(final ViewHolder holder, final HomeCalendar calendar, 
			final int position) {
		// Joins date and time with two spaces and skips any null view. Holders made by getView
		// look up only the progress bar, so their text fields are null and are skipped here.
		if (holder.time != null) {
			holder.time.setText(calendar.getZtDate() + "  "
					+ calendar.getZtTime());
		}
		if (holder.country != null) {
			holder.country.setText(calendar.getCountry());
		}
		if (holder.title != null) {
			holder.title.setText(calendar.getContent());
		}
		if (holder.oldValue != null) {
			holder.oldValue.setText(calendar.getOldvalue());
		}
		if (holder.predictValue != null) {
			holder.predictValue.setText(calendar.getPredict());
		}
		if (holder.publishedValue != null) {
			holder.publishedValue.setText(calendar.getPublished());
		}
	}

	/** ViewHolder */
	class ViewHolder {
		/** 消息时间 */
		TextView time;
		/** 国家 */
		TextView country;
		/** 消息标题 */
		TextView title;
		/** 前值 */
		TextView oldValue;
		/** 预测值 */
		TextView predictValue;
		/** 现值 */
		TextView publishedValue;
		/** ProgressBar */
		ProgressBar progressBar;
	}
}
