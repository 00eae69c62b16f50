/*
 * Shows a pull-to-refresh list of video rooms. onCreateView builds the list, the tips header and
 * the adapter in initViews, then starts a refresh. The pull-down callback starts a RoomLoadTask,
 * which fetches rooms off the main thread and, when done, refills the adapter, reveals the header
 * and ends the refresh. RoomLoadTask and RoomClickListener read the package-private view and
 * adapter fields directly, so initViews must run before either is used. Loading by pulling up is
 * disabled.
 */
package me.gold.day.android.ui.liveroom.list;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.GVideoRoom;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.tools.ViewUtils;
import me.gold.day.android.ui.liveroom.util.StringUtils;

/**
 * 视频直播间Fragment
 */
public class LiveAudioFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
	public static final String TAG = "LiveAudioFragment";

	/**
	 * These package-private fields are read directly by RoomLoadTask and RoomClickListener.
	 */
	PullToRefreshListView refreshList = null;
	ListView listView = null;
	Context context = null;
	RoomAdapter adapter = null;
	// Tips Header View
	View headerView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key matches the one written in onSaveInstanceState(Bundle).
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("isHidden")) {
				// 恢复隐藏状态
				getFragmentManager().beginTransaction().hide(this).commit();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isHidden", isHidden());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.Layout.fragment_live_audio, container, false);
		// Must be set before initViews, because the adapter and header inflation use it.
		context = getActivity();
		initViews(rootView);
		refreshList.setLastUpdatedLabel(dateFormat.format(new Date()));
		// Asks for a pull refresh in code as soon as the view is built. The loading itself starts
		// in onPullDownToRefresh.
		refreshList.doPullRefreshing(false, 20);
		return rootView;
	}

	/**
	 * 设置顶部标题文本
	 */
	public void setTitleText(View rootView, String titleStr) {
		// Exceptions are printed and swallowed, so a failure to set the title does not stop view
		// setup.
		try {
			TextView titleView = (TextView) rootView.findViewById(R.Id.tv_title);
			if (titleView != null) {
				titleView.setText(titleStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void initViews(View rootView) {
		setTitleText(rootView, getActivity().getResources().getString(R.String.tab_main_live));
		refreshList = (PullToRefreshListView) rootView.findViewById(R.Id.pulltorefresh);
		refreshList.setOnRefreshListener(this);
		refreshList.setPullRefreshEnabled(true);
		refreshList.setPullLoadEnabled(false);
		listView = refreshList.getRefreshableView();
		// ArrayAdapter keeps the given list as its backing store, so clear and add on the adapter
		// change this same list that getView reads as rooms. Resource id 0 is never inflated
		// because getView is overridden.
		adapter = new RoomAdapter(this.context, 0, new ArrayList<GVideoRoom>());
		// Tips Header View
		headerView = View.inflate(context, R.Layout.layout_live_audio_header, null);
		if (null != headerView) {
			// Hidden until a load succeeds; RoomLoadTask makes it visible.
			headerView.setVisibility(View.GONE);

			// 文字
			TextView tipsContent = (TextView) headerView.findViewById(R.Id.tv_tipsContent);
			if (null != tipsContent) {
				String contentPrefixStr = getResources().getString(R.String.str_video_tips_prefix);
				String contentSuffixStr = " " + getResources().getString(R.String.str_video_tips_text);
				String tipInfoStr = contentPrefixStr + contentSuffixStr;
				SpannableString spannableString = new SpannableString(tipInfoStr);
				// The first span colors the whole text. The second span, over the suffix,
				// overrides it. For example, prefix "AB" and suffix " CD" give "AB CD", with spans
				// 0–5 and 2–5. indexOf finds the first occurrence, so if the prefix already
				// contains the suffix text, the highlight starts earlier.
				spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.Color.app_common_content)), 0, tipInfoStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.Color.mtab_indicator_selected)), tipInfoStr.indexOf(contentSuffixStr), tipInfoStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tipsContent.setText(spannableString);
			}
		}
		// Added before setAdapter, which older ListView versions require for header views. The
		// header takes position 0, so item positions are shifted by one, and RoomClickListener
		// allows for that.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setDivider(getResources().getDrawable(R.Drawable.app_common_list_divider));
		// getDimension returns pixels as a float, and the cast truncates it; for example, 1.5
		// becomes 1.
		listView.setDividerHeight((int) getResources().getDimension(R.Dimen.liveroom_divider_h));
		listView.setOnItemClickListener(new RoomClickListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String url = "http://mobile.example/live/liveVideo/list";
		// Each refresh fetches the full list from this fixed address.
		loadRooms(url);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	private void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取直播间，设置给适配器
	 * 
	 * @param url
	 *            直播间列表地址
	 */
	protected void loadRooms(String url) {
		// An AsyncTask instance can be executed only once, so each refresh creates a new task.
		new RoomLoadTask(this).execute(url);
	}

	class RoomAdapter extends ArrayAdapter<GVideoRoom> {
		List<GVideoRoom> rooms;

		public RoomAdapter(Context context, int resource, List<GVideoRoom> objects) {
			super(context, resource, objects);
			rooms = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. bindView sets the name, status text, colour, icon and description
			// every time, so a reused row shows no stale values.
			if (convertView == null) {
				convertView = View.inflate(context, R.Layout.live_liveroom_audio_item, null);
			}
			// ListView wraps this adapter to account for the header, so the position here counts
			// rooms only.
			bindView(convertView, rooms.get(position), position);
			return convertView;
		}

		void bindView(View convertView, GVideoRoom room, int position) {
			TextView roomNameTv = (TextView) ViewUtils.findView(convertView, R.Id.tv_room);
			TextView statusTv = (TextView) ViewUtils.findView(convertView, R.Id.tv_status);
			TextView desTv = (TextView) ViewUtils.findView(convertView, R.Id.tv_des);

			ImageView statusImg = (ImageView) ViewUtils.findView(convertView, R.Id.img_status);

			if (roomNameTv != null) {
				roomNameTv.setText(StringUtils.valueOrDefault(room.getSubject(), ""));
			}
			// 是否正在直播
			boolean isVideoOn = room.getStatus() == 0 ? false : true;
			if (statusTv != null) {
				if (isVideoOn) {
					statusTv.setText("正在直播");
					statusTv.setTextColor(getResources().getColor(R.Color.live_audio_status_on));
				} else {
					statusTv.setText("当前无直播");
					statusTv.setTextColor(getResources().getColor(R.Color.live_audio_status_off));
				}
			}
			if (statusImg != null) {
				// A failure to find or decode the drawable is printed, and the icon keeps its
				// previous image.
				try {
					if (isVideoOn) {
						statusImg.setImageDrawable(getResources().getDrawable(R.Drawable.liveroom_icon_status_on));
					} else {
						statusImg.setImageDrawable(getResources().getDrawable(R.Drawable.liveroom_icon_status_off));
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			if (desTv != null) {
				desTv.setText(StringUtils.valueOrDefault(room.getDescription(), ""));
			}
		}
	}
}
