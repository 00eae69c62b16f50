/*
 * Shows a paged news list from the URL passed in the arguments under "url", whose {startPos}
 * placeholder is filled with each request's offset. Every view creation requests a refresh at
 * once; pull-down reloads from 0, and pull-up appends from the current row count. The pull
 * handlers set startPos, and each OilSilverLoadTask copies it when made. The task fetches on a
 * background thread into the newsList field, and handleResult then copies that page into
 * NewsListAdapter on the main thread. NewsListAdapter draws each row with a title, a creation time
 * and an optional image.
 */
package me.gold.day.android.ui.fragment.news;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.NewsInfo;
import cn.calrenor.day.helper.NewsHttpClient;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.tools.ErrorReporter;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;

/**
 * 原油市场,白银市场新闻
 */
public class OilSilverNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	public static final String TAG = "MacroHotFragment";
	private PullToRefreshListView pullListView;
	private ListView listView;
	/**
	 * Handed to the adapter as its backing list. Each load replaces this field with the fetched
	 * page, so after the first load it is no longer the adapter's list, and rows change only
	 * through handleResult.
	 */
	private List<NewsInfo> newsList = new ArrayList<NewsInfo>();
	NewsListAdapter adapter;
	private String url;

	public static OilSilverNewsFragment newInstance(Bundle b) {
		OilSilverNewsFragment f = new OilSilverNewsFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		View view = inflater.inflate(R.Layout.fragment_oilsilver_news, null);
		initViews(view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 初始化界面
	 */
	public void initViews(View view) {
		pullListView = (PullToRefreshListView) view.findViewById(R.Id.list_view);
		pullListView.setOnRefreshListener(this);
		pullListView.setPullLoadEnabled(true);
		pullListView.setPullRefreshEnabled(true);
		listView = pullListView.getRefreshableView();
		adapter = new NewsListAdapter(this.getActivity(), 0, this.newsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OilSilverNewsItemClickListener(this));
		long now = System.currentTimeMillis();
		// The label first shows the raw millisecond count; the time saved under key_oilsilver is
		// what pull-down formats later.
		pullListView.setLastUpdatedLabel("" + now);
		LiveRoomPrefs.putLong(this.getActivity(), "key_oilsilver", now);
		// A refresh is requested on every view creation, so a recreated view loads its list again.
		pullListView.doPullRefreshing(false, 20);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pullListView.setLastUpdatedLabel("" + dateFormat.format(new Date(LiveRoomPrefs.getLong(this.getActivity(), "key_oilsilver", System.currentTimeMillis()))));
		// startPos is taken by the load task when it is made: 0 for a refresh, the current count
		// for load-more.
		// Example: with 20 rows shown, load-more requests offset 20.
		this.startPos = 0;
		new OilSilverLoadTask().execute("");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.startPos = this.adapter.getCount();
		new OilSilverLoadTask().execute("");
	}

	class OilSilverLoadTask extends AsyncTask<String, Void, String> {
		// The offset this load was started with.
		final int pageStart = startPos;

		@Override
		protected String doInBackground(String... args) {
			return loadNews(args);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String loadNews(String... args) {
			String result = null;
			NewsHttpClient httpClient = new NewsHttpClient(getActivity());
			try {
				// With no url argument, the load ends as ERROR without making a request.
				String url = getArguments().getString("url");
				if (url == null) {
					return "ERROR";
				}
				// The {startPos} placeholder and the offset as text go to CryptoUtil.replace; for
				// example, pageStart 20 passes "20".
				url = CryptoUtil.replace(url, "{startPos}", pageStart + "");
				newsList = httpClient.requestNewsList(url);
				// A null or empty page leaves the result null, which handleResult treats like a
				// failure; an exception is reported and gives ERROR.
				if (newsList != null && newsList.isEmpty() == false) {
					result = "SUCCESS";
				}
			} catch (Exception e) {
				ErrorReporter.report(getActivity(), null, e);
				result = "ERROR";
			}
			return result;
		}

		protected void handleResult(String result) {
			// Once the fragment has left its activity nothing is touched; otherwise both pull
			// indicators close whatever the result.
			super.onPostExecute(result);
			if (!isFragmentAlive()) {
				return;
			}
			OilSilverNewsFragment.this.pullListView.onPullDownRefreshComplete();
			OilSilverNewsFragment.this.pullListView.onPullUpRefreshComplete();
			// Every result but SUCCESS, including an empty page at the end of the list, shows the
			// connection-failure toast.
			if ("SUCCESS".equalsIgnoreCase(result)) {

				// The offset is the one this task began with. At 0 the list is cleared first;
				// otherwise the new page is appended.
				if (pageStart == 0) {
					OilSilverNewsFragment.this.adapter.clear();// 清空items
				}
				for (NewsInfo info : newsList) {
					OilSilverNewsFragment.this.adapter.add(info);
				}
				OilSilverNewsFragment.this.adapter.notifyDataSetChanged();// 刷新界面
				// Stored only on success, so the pull-down label shows the last good load.
				LiveRoomPrefs.putLong(getActivity(), "key_oilsilver", System.currentTimeMillis());
				OilSilverNewsFragment.this.pullListView.setLastUpdatedLabel(dateFormat.format(new Date()));
			} else {
				Toast.makeText(OilSilverNewsFragment.this.getActivity(), "网络连接失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Set on the main thread by the pull handlers just before a task is made; each task keeps its
	 * own copy in pageStart.
	 */
	int startPos = 0;

	/* 新闻列表适配器 */
	public class NewsListAdapter extends ArrayAdapter {

		private ImageLoader imageLoader;
		private DisplayImageOptions displayOptions;
		/**
		 * Assigned the same list the superclass gets, so ArrayAdapter's clear and add, as used by
		 * handleResult, change what getCount and getView read.
		 */
		private List<NewsInfo> items = new ArrayList<NewsInfo>();

		/**
		 * Minute-precision format in the device locale, used for each row's time.
		 */
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		private Context context;
		private LayoutInflater inflater;

		@Override
		public Object getItem(int position) {
			// Delegates to getNews, so an out-of-range position throws instead of returning null.
			return getNews(position);
		}

		public NewsListAdapter(Context context, int textViewResourceId, List<NewsInfo> newslist) {
			super(context, textViewResourceId, newslist);
			this.items = newslist;
			this.context = context;
			inflater = LayoutInflater.from(context);
			initImageLoader(context);
		}

		public void setItems(List<NewsInfo> items) {
			this.items.clear();
			if (items != null) {
				this.items.addAll(items);
			}
			this.notifyDataSetChanged();
		}

		public void initImageLoader(Context context) {
			imageLoader = ImageLoader.getInstance();
			// Display options are built around AppConfig's default image for this context.
			displayOptions = ImageOptionsFactory.create(this.context, AppConfig.getDefaultImage(context, false));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public NewsInfo getNews(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused; the holder keeps the three child views so
			// reuse skips the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.Layout.item_oilsilver_news, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.Id.title);
				holder.dateView = (TextView) convertView.findViewById(R.Id.date);
				holder.iconView = (ImageView) convertView.findViewById(R.Id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewsInfo newsInfo = items.get(position);
			holder.titleView.setText(newsInfo.getNode_title());
			// node_created is read as seconds and scaled to milliseconds for Date.
			Date date = new Date(newsInfo.getNode_created() * 1000L);
			holder.dateView.setText(dateFormat.format(date));
			String url = newsInfo.getFile_managed_file_usage_uri();
			// Both branches set visibility, since a reused row may come from an item in the other
			// state; a blank or whitespace-only uri hides the icon.
			if (url != null && url.trim().length() > 0) {
				holder.iconView.setVisibility(View.VISIBLE);
				this.imageLoader.displayImage(url, holder.iconView, this.displayOptions);
			} else {
				holder.iconView.setVisibility(View.GONE);
			}
			return convertView;
		}

		/* 布局 */
		class ViewHolder {

			TextView dateView;// 新闻时间
			TextView titleView;// 标题
			ImageView iconView;// 图标
		}
	}
}
