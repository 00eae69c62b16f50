/*
 * Backs a list of economic calendar entries, keeping a full list (allItems) and the subset
 * actually shown (items). Callers set the importance and currency filters through their setters,
 * which do not refresh anything, and then call applyFilter, which rebuilds items from allItems and
 * notifies the list. getView binds each shown entry to a recycled row through a ViewHolder. It
 * picks a flag drawable from the currency code and shows the type header only on the first row of
 * a run of equal types.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.EconomicCalenda;

import java.util.ArrayList;
import java.util.List;

/**
 * 经济日历adapter
 * 
 */
public class EconomicCalendarAdapter extends BaseAdapter {

	/** Context */
	private Context context;

	/** 显示的列表 */
	private List<EconomicCalenda> items = new ArrayList<EconomicCalenda>();

	/** 全部的列表 */
	private List<EconomicCalenda> allItems = new ArrayList<EconomicCalenda>();

	/** 重要性过滤条件，小于等于1时不过滤 */
	private int importanceFilter;

	/** 货币过滤条件 */
	private String currencyFilter;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 * @param list
	 *            List<EconomicCalenda>
	 */
	public EconomicCalendarAdapter(Context context, List<EconomicCalenda> list) {
		// items and allItems are two separate ArrayLists filled from the same source, so clearing
		// items in setItems never empties allItems.
		this.context = context;
		if (list != null) {
			this.items.addAll(list);
			this.allItems.addAll(list);
		}
	}

	/**
	 * Replaces the shown rows without calling notifyDataSetChanged; a null list leaves nothing
	 * shown. applyFilter does the notify afterwards.
	 */
	public void setItems(List<EconomicCalenda> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCalendar(position);
	}

	public EconomicCalenda getCalendar(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		// 国旗图像
		ImageView flag;
		// 标题
		TextView title;
		// 消息时间
		TextView time;
		// 日历类型
		TextView type;
		// 实际
		TextView actual;
		// 前值
		TextView previous;
		// 预测
		TextView forecast;
		// 重要性
		RatingBar rating;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views looked up only once; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.Layout.item_econ_calendar, null);
			viewHolder = new ViewHolder();
			viewHolder.flag = convertView
					.findViewById(R.Id.national_flag);
			viewHolder.title = convertView.findViewById(R.Id.event_title);
			viewHolder.time = convertView.findViewById(R.Id.event_time);
			viewHolder.type = convertView.findViewById(R.Id.event_type);
			viewHolder.actual = convertView.findViewById(R.Id.actual);
			viewHolder.previous = convertView.findViewById(R.Id.previous);
			viewHolder.forecast = convertView.findViewById(R.Id.forecast);
			viewHolder.rating = convertView.findViewById(R.Id.ratingbar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EconomicCalenda calendar = items.get(position);
		// Currency codes are matched ignoring case. Any unlisted code clears the background with
		// resource 0, so a recycled row does not keep the previous row's flag.
		if ("USD".equalsIgnoreCase(calendar.getCurrency())) {
			viewHolder.flag.setBackgroundResource(R.Drawable.usa);
		} else if ("AUD".equalsIgnoreCase(calendar.getCurrency())) {
			viewHolder.flag.setBackgroundResource(R.Drawable.australia);
		} else if ("EUR".equalsIgnoreCase(calendar.getCurrency())) {
			viewHolder.flag.setBackgroundResource(R.Drawable.eu);
		} else if ("JPY".equalsIgnoreCase(calendar.getCurrency())) {
			viewHolder.flag.setBackgroundResource(R.Drawable.japan);
		} else if ("INR".equalsIgnoreCase(calendar.getCurrency())) {
			viewHolder.flag.setBackgroundResource(R.Drawable.india);
		} else if ("CNY".equalsIgnoreCase(calendar.getCurrency())) {
			viewHolder.flag.setBackgroundResource(R.Drawable.china);
		} else {
			viewHolder.flag.setBackgroundResource(0);
		}

		viewHolder.title.setText(calendar.getTitle());
		// Keeps characters 10 to 15. For a timestamp laid out as yyyy-MM-dd HH:mm:ss, that is the
		// separating space followed by HH:mm. A value shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		viewHolder.time.setText(calendar.getTimestamp().substring(10, 16));
		String currentType = calendar.getCalendarType();
		String previousType = "";
		// Row 0 compares against "", so its header is shown unless its type is empty. Later rows
		// show a header only when the type changes from the row above, so entries of one type are
		// expected to sit next to each other.
		if (position - 1 >= 0) {
			previousType = items.get(position - 1).getCalendarType();
		}
		if (!currentType.equalsIgnoreCase(previousType)) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setText(currentType);
		} else {
			viewHolder.type.setVisibility(View.GONE);
		}

		// A null or empty value is shown as "--", the same as for previous and forecast below.
		String actual = calendar.getActual();
		if (actual == null || "".equalsIgnoreCase(actual)) {
			actual = "--";
		}
		viewHolder.actual.setText("今值:" + actual);
		String previous = calendar.getPrevious();
		if (previous == null || "".equalsIgnoreCase(previous)) {
			previous = "--";
		}
		viewHolder.previous.setText("前值:" + previous);
		String forecast = calendar.getForecast();
		if (forecast == null || "".equalsIgnoreCase(forecast)) {
			forecast = "--";
		}
		viewHolder.forecast.setText("预期:" + forecast);
		viewHolder.rating.setRating(calendar.getImportance());
		return convertView;
	}

	public List<EconomicCalenda> getAllItems() {
		return allItems;
	}

	/**
	 * Stores the given reference rather than a copy. The shown rows do not change until
	 * applyFilter runs.
	 */
	public void setAllItems(List<EconomicCalenda> allItems) {
		this.allItems = allItems;
	}

	/**
	 * 根据过滤条件来设置数据
	 */
	public void applyFilter() {
		// With no data this returns before notifyDataSetChanged, and the currently shown rows stay
		// as they are.
		if (allItems == null || allItems.isEmpty()) {
			return; // 无数据，返回
		}
		List<EconomicCalenda> filterList = new ArrayList<>();
		if (currencyFilter == null || "".equalsIgnoreCase(currencyFilter)) {
			// 货币过滤器为空，只处理重要性
			if (importanceFilter <= 1) {
				setItems(allItems);
			} else {
				for (int i = 0; i < allItems.size(); i++) {
					// Keeps entries whose importance is at least the filter. For example, filter 3
					// keeps importance 3 and 5 but drops 2.
					if (importanceFilter > allItems.get(i).getImportance()) {
						continue;
					} else {
						filterList.add(allItems.get(i));
					}
				}
				setItems(filterList);
			}
		} else {
			// 货币过滤器不为空，需要同时处理重要性
			for (int i = 0; i < allItems.size(); i++) {
				// The currency test is a substring search in the filter string, so a filter such
				// as "USD,EUR" matches both codes, and an empty currency matches any filter.
				if (importanceFilter <= 1) {
					// 重要性分为低就相当于无需过滤
					if (currencyFilter.indexOf(allItems.get(i).getCurrency()) >= 0) {
						// 符合条件，加入过滤列表
						filterList.add(allItems.get(i));
					}
				} else {
					if (currencyFilter.indexOf(allItems.get(i).getCurrency()) >= 0
							&& importanceFilter <= allItems.get(i)
									.getImportance()) {
						filterList.add(allItems.get(i));
					}
				}
			}
			setItems(filterList);
		}
		// Runs for every non-empty allItems, whichever branch built the new list.
		notifyDataSetChanged();
	}

	public int getImportanceFilter() {
		return importanceFilter;
	}

	public void setImportanceFilter(int importanceFilter) {
		this.importanceFilter = importanceFilter;
	}

	public String getCurrencyFilter() {
		return currencyFilter;
	}

	public void setCurrencyFilter(String currencyFilter) {
		this.currencyFilter = currencyFilter;
	}

}
