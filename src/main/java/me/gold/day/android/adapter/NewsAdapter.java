/*
 * Shows news items with a title, a date and an icon loaded through the shared ImageLoader
 * instance. The list can be appended to or replaced through updateItems. The date comes from the
 * item's creation-time string when it has one; otherwise it is built from a seconds count and
 * formatted as yyyy-MM-dd HH:mm in the default locale and time zone. Rows are inflated once and
 * reused through a ViewHolder kept in the view tag.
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
import cn.calrenor.day.entity.NewsInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.ui.liveroom.common.AppConfig;

/**
 * 资讯列表
 * 
 */
public class NewsAdapter extends BaseAdapter {

	/** Context */
	private Context context;

	/** 资讯列表 */
	private List<NewsInfo> items = new ArrayList<NewsInfo>();
	
	/** LayoutInflater */
	private LayoutInflater inflater;
	
	/** ImageLoader */
	private ImageLoader imageLoader;
	
	/** DisplayImageOptions */
	private DisplayImageOptions options;
	
	/** SimpleDateFormat */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", 
			Locale.getDefault());

	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            Context
	 * @param list
	 *            List<NewsInfo>
	 */
	public NewsAdapter(Context ctx, List<NewsInfo> list) {
		this.context = ctx;
		if (list != null) {
			this.items.addAll(list);
		}
		this.inflater = LayoutInflater.from(ctx);
		// Fetches the process-wide ImageLoader and builds the display options that getView passes
		// on each load.
		initLoader(ctx);
	}
	
	@Override
	public Object getItem(final int mPosition) {
		return getNews(mPosition);
	}

	/**
	 * 更新显示的列表
	 * 
	 * @param list
	 *            List<NewsInfo>
	 * @param deleteAll
	 *            boolean
	 */
	public void updateItems(final List<NewsInfo> list, boolean deleteAll) {
		// With deleteAll false the new items are appended; with true they replace the list. A null
		// list with true just empties it.
		if (deleteAll) {
			items.clear();
		}
		if (list != null) {
			items.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Initialize ImageLoader
	 * 
	 * @param context Context
	 */
	public void initLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionsFactory.create(context,
				AppConfig.getDefaultImage(context, false));
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Return news
	 * 
	 * @param position int
	 * @return NewsInfo
	 */
	public NewsInfo getNews(int position) {
		return items.get(position);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the root's layout params from the XML are not applied.
			convertView = inflater.inflate(R.Layout.item_global_news, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.Id.title);
			holder.date = (TextView) convertView.findViewById(R.Id.date);
			holder.icon = (ImageView) convertView.findViewById(R.Id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewsInfo news = items.get(position);
		holder.title.setText(news.getNode_title());
		try {
			String createTime = news.getCreateTime();
			// A blank or null createTime falls back to node_created, which is in seconds.
			if (createTime != null && createTime.trim().length() > 0) {
				holder.date.setText(createTime);
			} else {
				// The long literal forces long multiplication, so a seconds count such as
				// 1,700,000,000 does not wrap as it would in int arithmetic; the result is in
				// milliseconds, as Date expects.
				Date date = new Date(news.getNode_created() * 1000l);
				holder.date.setText(dateFormat.format(date));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String imageuri = news.getFile_managed_file_usage_uri();

		// Each row's image is requested again on rebind, so a recycled icon view receives the
		// current item's image.
		imageLoader.displayImage(imageuri, holder.icon, options);

		return convertView;
	}

	/** ViewHolder */
	class ViewHolder {
		/** title */
		TextView title;
		/** date */
		TextView date;
		/** icon */
		ImageView icon;
	}
}
