/*
 * Shows a pull-to-refresh list of live news items fetched page by page, with date header rows
 * inserted wherever the calendar day changes. Pulling down resets pageIndex and offset, so the
 * fetch starts from the beginning and replaces the list. Pulling up raises pageIndex and fetches
 * from the current offset, and those rows are appended. LoadLivesTask fills the shared field lives
 * on a background thread, and showResult copies it into LiveAdapter on the UI thread. LiveAdapter
 * draws header and content rows with separate layouts.
 */
package me.gold.day.android.ui.fragment.news.live;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.LivesBean;
import cn.calrenor.day.helper.NewsHttpClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;
import me.gold.day.android.ui.liveroom.util.DateUtils;
import me.gold.day.android.ui.liveroom.util.StringUtils;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;

public class LiveNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	public static final String TAG = "ZiXunNewsFragment";

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private LiveAdapter adapter;
	private LayoutInflater inflater;
	private List<LivesBean> lives;
	
	/**
	 * Formats the clock time shown on content rows.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm", Locale.getDefault());
	
	/**
	 * pageIndex 0 means the next result replaces the adapter's rows; any other value appends them.
	 */
	int pageIndex = 0;
	/**
	 * Count of server items already fetched, passed to getLives as the start of the next page;
	 * inserted header rows are not counted.
	 */
	int offset = 0;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.Layout.fragment_global_news, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// LiveAdapter.getView inflates rows with this field, so no row may be drawn before this
		// point.
		inflater = getActivity().getLayoutInflater();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	public void initView(View view) {

		refreshListView = (PullToRefreshListView) view
				.findViewById(R.Id.list_view);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		listView = refreshListView.getRefreshableView();
		adapter = new LiveAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

		// A transparent selector hides the press highlight on rows.
		listView.setSelector(getResources().getDrawable(
				android.R.color.transparent));
		listView.setOnItemClickListener(new LiveItemClickListener(this));

		long time = System.currentTimeMillis();
		// The label starts as the raw millisecond count; the stored value is what
		// onPullDownToRefresh formats for its label.
		refreshListView.setLastUpdatedLabel(time + "");
		LiveRoomPrefs.putLong(getActivity(), "key_zixun_news",
				time);
		// Starts the first load without a user pull, while pageIndex and offset are still 0.
		refreshListView.doPullRefreshing(false, 20L);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the time of the last successful load from prefs, or now if none was
		// stored.
		refreshListView.setLastUpdatedLabel(dateFormat.format(new Date(
				LiveRoomPrefs.getLong(getActivity(),
						"key_zixun_news", System
								.currentTimeMillis()))));
		
		pageIndex = 0;
		offset = 0;
		// The parameter array is ignored by fetchLives.
		new LoadLivesTask().execute(new String[]{""});
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// offset is kept from earlier fetches, so this page continues after the rows already
		// loaded; pageIndex only selects append mode and the check on the first header.
		pageIndex += 1;
		new LoadLivesTask().execute(new String[]{""});
	}

	/**
	 * Returns a status string, SUCCESS, NODATA or ERROR, which showResult maps to a list update or
	 * a toast.
	 */
	class LoadLivesTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			 return fetchLives(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String fetchLives(String... params) {
			NewsHttpClient client = new NewsHttpClient(
					getActivity());
			// Stays ERROR if getLives throws or returns null; a null list throws on size() and is
			// caught below.
			String result = "ERROR";
			try {
				lives = client.getLives(offset);
				// Taken before headers are added. Example: a first page of 20 items sets offset to
				// 20, and the next pull-up asks for items from 20.
				offset += lives.size();
				if(lives != null && lives.isEmpty()){
					result = "NODATA";
				}else if(lives != null && !lives.isEmpty()){
					int size = lives.size();
					// page is an unchanged copy to walk, because lives grows as headers go in.
					List<LivesBean> page = new ArrayList<LivesBean>(lives);
					// 日期变化处插入日期标题项
					for(int i=0;i<size;i++){
						LivesBean item = page.get(i);
						if(i == 0){
							// On the first page a header always comes before the first item.
							if(pageIndex == 0){
								LivesBean live = new LivesBean();
								live.setItemType("item_1");
								live.setNode_created(item.getNode_created());
								lives.add(0, live);
							}else{
								// On a later page the last row already shown is compared with the
								// first new item, and a header is added only if their days differ.
								// Example: a last row from late evening and a first new item after
								// midnight get a header between them.
								if(adapter.getCount() > 0 && lives.size() > 0){
									SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
									// node_created holds seconds since the epoch as text, so it is
									// multiplied by 1000 for Date. A parse failure here is not
									// caught locally: it reaches the outer catch, and the whole
									// fetch returns ERROR.
									Date lastShown = new Date(Long.parseLong(adapter.getItem(adapter.getCount() - 1).getNode_created()) * 1000);
									LivesBean live = lives.get(0);
									Date firstNew = new Date(Long.parseLong(live.getNode_created()) * 1000);
									
									String lastShownDay = fmt.format(lastShown);
									String firstNewDay = fmt.format(firstNew);
									if(!lastShownDay.equals(firstNewDay)){
										LivesBean header = new LivesBean();
										header.setItemType("item_1");
										header.setNode_created(live.getNode_created());
										lives.add(0, header);
									}
								}
							}
						}
						if(size > 1 && (i < size - 1)){
							// Each item, the first included, is compared with the next by calendar
							// day in the default time zone. Where they differ, a header carrying
							// the next item's timestamp goes just before it. A parse failure skips
							// that header.
							try {
								SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
								Date date = new Date(Long.parseLong(item.getNode_created()) * 1000);
								LivesBean next = page.get(i + 1);
								Date nextDate = new Date(Long.parseLong(next.getNode_created()) * 1000);
								
								String day = fmt.format(date);
								String nextDay = fmt.format(nextDate);
								if(!day.equals(nextDay)){
									LivesBean live = new LivesBean();
									live.setItemType("item_1");
									live.setNode_created(next.getNode_created());
									// The position is looked up in lives because earlier headers
									// have shifted its indices away from those in page.
									lives.add(lives.indexOf(next), live);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
					// SUCCESS is returned even when some day comparisons failed and their headers
					// were skipped.
					result = "SUCCESS";
				}else{
					result = null;
				}
			}catch (Exception e){
				
			}
			return result;
		}

		protected void showResult(String result) {
			// If the fragment is no longer attached, nothing runs, including ending the refresh
			// indicators.
			if (isAdded()) {
				super.onPostExecute(result);
				// Both completion calls run, so whichever indicator is active is stopped.
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				if ("SUCCESS".equalsIgnoreCase(result)) {
					if (lives != null) {
						// Example: after a pull-down, 15 items plus 2 headers replace the list;
						// after a pull-up, they are added below the existing rows.
						if (pageIndex == 0) {
							adapter.clear();
						}
						for (LivesBean live : lives) {
							adapter.add(live);
						}
						adapter.notifyDataSetChanged();
						// Records the success time for the next pull-down label.
						LiveRoomPrefs.putLong(getActivity(),
								"key_zixun_news",
								System.currentTimeMillis());
						refreshListView.setLastUpdatedLabel(dateFormat
								.format(new Date()));
					}
				} else {
					// "No more data" shows only for an empty page when rows are already shown. An
					// empty first page, and every ERROR, show the network-problem message.
					if ("NODATA".equals(result)
							&& adapter.getCount() != 0) {
						Toast.makeText(
								getActivity(),
								getActivity().getResources().getString(
										R.String.data_no_more),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								getActivity(),
								getActivity().getResources().getString(
										R.String.network_problem),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	/**
	 * Adapter with two view types, so the ListView recycles header and content rows separately.
	 * TYPE_TIME and TYPE_CONTENT must stay 0 and 1 to fit getViewTypeCount.
	 */
	class LiveAdapter extends ArrayAdapter<LivesBean> {
		int TYPE_TIME = 0;
		int TYPE_CONTENT = 1;

		private Context context;
		

		public LiveAdapter(Context c) {
			super(c, 0);
			this.context = c;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Every item needs a non-null item type, or this throws.
			return getItem(position).getItemType().equals("item_1")? TYPE_TIME :TYPE_CONTENT;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			int type = getItemViewType(position);
			// A recycled convertView always has the same type as this position, so its stored
			// holder fits the layout.
			if(convertView == null){
				if (type == TYPE_TIME) {
					convertView = inflater.inflate(
							R.Layout.zixun_item_1, parent, false);
					holder = new ViewHolder();
					holder.timeView = (TextView) convertView
							.findViewById(R.Id.timetv);
					holder.iconTop = convertView
							.findViewById(R.Id.icon_top);
					holder.iconBottom = convertView
							.findViewById(R.Id.icon_bottom);
					convertView.setTag(holder);
				} else {
					convertView = inflater.inflate(
							R.Layout.zixun_item_2, parent, false);
					holder = new ViewHolder();
					holder.timeView = (TextView) convertView
							.findViewById(R.Id.timetv);
					holder.contentView = (TextView) convertView
							.findViewById(R.Id.live_content);
					
					holder.iconTop = convertView
							.findViewById(R.Id.icon_top);
					holder.iconBottom = convertView
							.findViewById(R.Id.icon_bottom);
					convertView.setTag(holder);
				}
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			try {
				if (type == TYPE_TIME) {
					// Header text is the date plus the time from DateUtils.formatTime.
					SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			        Date created = new Date(Long.parseLong(getItem(position).getNode_created()) * 1000);
			        String day = dayFormat.format(created);
			        String time = DateUtils.formatTime(created);
					holder.timeView.setText(day + " " + time);
					// The top icon is hidden only on the first row. It is set back to visible
					// otherwise because a recycled header may have been hidden.
					if(position == 0){
						if(holder.iconTop != null){
							holder.iconTop.setVisibility(View.INVISIBLE);
						}
					}else{
						if(holder.iconTop != null){
							holder.iconTop.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Content falls back to the title, then to an empty string, and is decoded by
					// CryptoUtil before HTML parsing.
					String content = StringUtils
							.defaultIfNull(getItem(position).getNode_content(), 
									StringUtils.defaultIfNull(getItem(position).getNode_title(), ""));
					
					content = CryptoUtil.decodeContent(content);
					holder.contentView.setText("\t" + Html.fromHtml(content));
					Date created = new Date(Long.parseLong(getItem(position).getNode_created()) * 1000);
					holder.timeView.setText(timeFormat.format(created));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views; contentView stays null on header rows.
	 */
	private static class ViewHolder {
		TextView timeView;
		TextView contentView;
		View iconTop;
		View iconBottom;
	}
}
