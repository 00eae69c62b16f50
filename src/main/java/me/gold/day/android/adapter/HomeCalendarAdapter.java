/*
 * Shows home-page calendar entries in an ArrayAdapter. The list passed to the constructor is kept
 * both by the superclass and in the items field. getView inflates or recycles a row, caches its
 * views in a ViewHolder and hands the entry to bindView. bindView skips any view the layout does
 * not contain.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.HomeCalendar;

import java.util.List;

/**
 * 财经日历
 * 
 */
public class HomeCalendarAdapter extends ArrayAdapter<HomeCalendar> {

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
	public HomeCalendarAdapter(Context context, int resource,
			List<HomeCalendar> objects) {
		// The superclass and the items field share the caller's list, so getView reads the same
		// data the ArrayAdapter count is based on.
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
		// A non-null convertView is a recycled row whose holder is already in its tag.
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(context, 
					R.Layout.home_calendar_list_item, null);
			holder = new ViewHolder();
			holder.time = (TextView) view.findViewById(R.Id.news_time);
			holder.country = (TextView) view.findViewById(R.Id.news_country);
			holder.title = (TextView) view.findViewById(R.Id.news_title);
			holder.oldValue = (TextView) view.findViewById(R.Id.news_value_for);
			holder.predictValue = (TextView) view
					.findViewById(R.Id.news_value_expected);
			holder.publishedValue = (TextView) view
					.findViewById(R.Id.news_value_now);
			holder.rating = (RatingBar) view.findViewById(R.Id.ratingbar);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The entry is fetched by position from the shared list and written into the cached views.
		bindView(holder, items.get(position), position);
		return view;
	}

	/**
	 * Bind data to view
	 * 
	 * @param viewHolder ViewHolder
	 * @param calendar HomeCalendar
	 * @param position Position
	 */
	void bindView(final ViewHolder viewHolder, final HomeCalendar calendar, 
			final int position) {
		// Each view is null-checked, so a layout without some of these ids still binds the rest.
		if (viewHolder.time != null) {
			// Date and time are joined with two spaces.
			viewHolder.time.setText(calendar.getZtDate() + "  "
					+ calendar.getZtTime());
		}
		if (viewHolder.country != null) {
			viewHolder.country.setText(calendar.getCountry());
		}
		if (viewHolder.title != null) {
			viewHolder.title.setText(calendar.getContent());
		}
		if (viewHolder.oldValue != null) {
			viewHolder.oldValue.setText(calendar.getOldvalue());
		}
		if (viewHolder.predictValue != null) {
			viewHolder.predictValue.setText(calendar.getPredict());
		}
		if (viewHolder.publishedValue != null) {
			viewHolder.publishedValue.setText(calendar.getPublished());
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
		/** ratingBar */
		RatingBar rating;
	}
}
