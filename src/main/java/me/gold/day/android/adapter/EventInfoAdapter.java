/*
 * Shows news events with a title, a date, a summary and a rounded thumbnail loaded through the
 * ImageLoader passed in. Items can be replaced or appended through updateItems. Each row's date is
 * reparsed from a yyyy-MM-dd HH:mm:ss string and reformatted to yyyy-MM-dd. The display options
 * are built once in the constructor from the context, so the context must be set before
 * initDisplayOptions runs.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.EventInfo;
import cn.calrenor.day.util.DensityUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.ui.liveroom.common.AppConfig;

/**
 * 财经要闻
 * 
 */
public class EventInfoAdapter extends BaseAdapter {

	/** Context */
	private Context context;
	
	/** ImageLoader */
	private ImageLoader imageLoader;
	
	/** Items */
	private List<EventInfo> items = new ArrayList<EventInfo>();
	
	/** SimpleDateFormat */
	private SimpleDateFormat inputDateFormat = 
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	
	
	/** SimpleDateFormat */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/** ImageOptions */
	private DisplayImageOptions displayOptions;

	/** LayoutInflater */
	private LayoutInflater inflater;
	
	@Override
	public Object getItem(final int mPosition) {
		return getEvent(mPosition);
	}

	/**
	 * Constructor
	 * 
	 * @param context Context
	 * @param list List<EventInfo>
	 * @param loader ImageLoader
	 */
	public EventInfoAdapter(final Context context, final List<EventInfo> list, 
			ImageLoader loader) {
		// context is assigned first because initDisplayOptions reads it.
		this.context = context;
		if (list != null) {
			this.items.addAll(list);
		}
		this.imageLoader = loader;
		this.inflater = LayoutInflater.from(context);
		initDisplayOptions();
	}

	/**
	 * Create display options
	 */
	public void initDisplayOptions() {
		// The corner radius is 5 dp, converted to pixels for the current screen density.
		displayOptions = ImageOptionsFactory.createRoundedDisplayOptions(context,
				AppConfig.getDefaultImage(context, true), 
				DensityUtils.dip2px(context, 5.0F));
	}

	/**
	 * 更新显示的列表
	 * 
	 * @param list
	 *            List<EventInfo>
	 * @param deleteAll
	 *            boolean
	 */
	public void updateItems(final List<EventInfo> list, boolean deleteAll) {
		// With deleteAll false the new items are appended, for loading further pages; with true
		// they replace the list. A null list together with true just empties it.
		if (deleteAll) {
			items.clear();
		}
		if (list != null) {
			items.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Return event
	 * 
	 * @param position int
	 * @return EventInfo
	 */
	public EventInfo getEvent(int position) {
		return items.get(position);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public View getView(final int position, View convertView, 
			final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.Layout.item_event_info, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.Id.img);
			holder.title = (TextView) convertView.findViewById(R.Id.title);
			holder.time = (TextView) convertView.findViewById(R.Id.time);
			holder.summary = (TextView) convertView.findViewById(R.Id.desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventInfo event = items.get(position);
		holder.title.setText(event.getTitle());
		// The stored add_time is parsed with the long pattern and printed with the date-only
		// pattern. On a parse failure the stack trace is printed and the time view is not updated.
		try {
			holder.time.setText(dateFormat.format(inputDateFormat.parse(event
					.getAdd_time())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.summary.setText(event.getSummary());

		// Load image, decode it to Bitmap and display Bitmap in ImageView (or
		// any other view which implements ImageAware interface)
		imageLoader.displayImage(event.getImage_url(), holder.image, 
				displayOptions);
		// The row returned is the recycled one when available, so every field above is rewritten
		// for the current position.
		return convertView;
	}

	/** ViewHolder */
	class ViewHolder {
		/** title */
		TextView title;
		/** time */
		TextView time;
		/** summary */
		TextView summary;
		/** image */
		ImageView image;
	}
}
