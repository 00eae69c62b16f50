/*
 * Shows the oil or forex headline list, picked by the user's news category setting, and shows it
 * only to a user with stored user info. Visibility arrives two ways: from MainActivity through
 * onVisibilityChanged, and from the pager through setUserVisibleHint. Without user info both paths
 * empty the adapter, and the hint path also opens a login prompt with two dialog listeners. With
 * user info, the first visible moment requests one automatic refresh, guarded by loaded. Pull-down
 * and pull-up each start a MacroHotLoadTask, which fetches nine items from an offset and passes
 * its outcome to handleResult on the main thread.
 */
package me.gold.day.android.ui.fragment.news;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.NewsInfo;
import cn.calrenor.day.util.DensityUtils;
import cn.calrenor.day.helper.NewsHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.gold.day.android.adapter.NewsAdapter;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;

/**
 * 原油/外汇头条列表, 需要登录后才能查看
 */
public class MacroHotFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, MainActivity.NewsVisibilityListener {

	public static final String TAG = "MacroHotFragment";
	private PullToRefreshListView pullListView;
	private ListView listView;
	private List<NewsInfo> newsList;
	/**
	 * Created in initViews and read by the item click listener and the load task; it is null until
	 * the view exists, hence the null checks before clearing.
	 */
	NewsAdapter adapter;
	/**
	 * Kept so the prompt can be dismissed when the page stops being shown; it stays set after
	 * dismissal and is replaced on the next prompt.
	 */
	AlertDialog loginDialog = null;
	/**
	 * Set once the automatic first refresh has been requested, so returning to the page does not
	 * refresh again; this class never resets it.
	 */
	boolean loaded = false;
	private String category;
	/**
	 * Last pull direction, true for pull-down and false for pull-up; each MacroHotLoadTask copies
	 * it when constructed.
	 */
	boolean isRefresh = true;

	public static MacroHotFragment newInstance(Bundle b) {
		MacroHotFragment f = new MacroHotFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
		View view = inflater.inflate(R.Layout.fragment_global_news, null);
		initViews(view);
		// The cast throws when the host is not MainActivity; the error is only printed, and the
		// fragment is then not registered as the host's news listener.
		try {
			MainActivity activity = (MainActivity) this.getActivity();
			activity.setNewsListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible == true) {
			UserInfoDao userInfoDao = new UserInfoDao(this.getActivity());
			// Without stored user info the list is emptied so no headlines stay on screen, and the
			// pager is moved one page left.
			if (userInfoDao.hasUserInfo() == false) {
				if (adapter != null) {
					adapter.updateItems(new ArrayList<NewsInfo>(), true);
				}
				try {
					ViewPager viewPager = (ViewPager) this.getActivity().findViewById(R.Id.viewPager);
					if (viewPager != null) {
						// Example: shown as page 2, the pager goes to page 1; at page 0 it stays
						// at 0.
						int newPosition = viewPager.getCurrentItem() - 1;
						viewPager.setCurrentItem(newPosition < 0 ? 0 : newPosition);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				if (loaded == false) {
					long now = System.currentTimeMillis();
					// The label first gets the raw millisecond count as text; the time stored
					// under key_macro_hot is what onPullDownToRefresh later formats.
					pullListView.setLastUpdatedLabel("" + now);
					LiveRoomPrefs.putLong(this.getActivity(), "key_macro_hot", now);
					pullListView.doPullRefreshing(false, 20);
					loaded = true;
				}
			}
		} else {
			// Leaving the page also clears the list when no user info is stored.
			UserInfoDao userInfoDao = new UserInfoDao(this.getActivity());
			if (userInfoDao.hasUserInfo() == false) {
				if (adapter != null) {
					adapter.updateItems(new ArrayList<NewsInfo>(), true);
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean hidden) {
		super.setUserVisibleHint(hidden);
		// Hints that arrive before the fragment is attached are ignored, since getActivity() is
		// not usable then.
		if (this.isAdded()) {
			// A false argument dismisses any open login prompt; dismiss failures are printed and
			// ignored.
			if (hidden == false) {
				try {
					if (loginDialog != null) {
						loginDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				UserInfoDao userInfoDao = new UserInfoDao(this.getActivity());
				if (userInfoDao.hasUserInfo() == false) {
					if (adapter != null) {
						adapter.updateItems(new ArrayList<NewsInfo>(), true);
					}
					// The prompt names the third tab's current label, falling back to a fixed text
					// when that view is not found in the activity.
					TextView tv = (TextView) this.getActivity().findViewById(R.Id.tab3tv);
					String tabText = "当前栏目";
					if (tv != null) {
						tabText = tv.getText().toString();
					}
					loginDialog = DensityUtils.showConfirmDialog(this.getActivity(), "提示信息", tabText + "需要登录后才能查看", "确定", "取消", new LoginDialogListener(this), new PreviousPageDialogListener(this));
					loginDialog.show();
				} else if (hidden == true && loaded == false) {
					long now = System.currentTimeMillis();
					pullListView.setLastUpdatedLabel("" + now);
					LiveRoomPrefs.putLong(this.getActivity(), "key_macro_hot", now);
					pullListView.doPullRefreshing(false, 20);
					loaded = true;
				}
			}
		}
	}

	/**
	 * 初始化界面
	 */
	public void initViews(View view) {
		pullListView = (PullToRefreshListView) view.findViewById(R.Id.list_view);
		pullListView.setOnRefreshListener(this);
		// Pull-up loading is enabled so reaching the end can fetch the next page through
		// onPullUpToRefresh.
		pullListView.setPullLoadEnabled(true);
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		adapter = new NewsAdapter(this.getActivity(), this.newsList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MacroHotItemClickListener(this));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the time of the last successful load or auto refresh, falling back to
		// now when nothing is stored.
		pullListView.setLastUpdatedLabel("" + dateFormat.format(new Date(LiveRoomPrefs.getLong(this.getActivity(), "key_macro_hot", System.currentTimeMillis()))));
		this.isRefresh = true;
		new MacroHotLoadTask().execute("");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.isRefresh = false;
		new MacroHotLoadTask().execute("");
	}

	/**
	 * Each pull makes a new task, so several may run at once; each writes its page into the
	 * fragment's newsList field, which handleResult then reads.
	 */
	class MacroHotLoadTask extends AsyncTask<String, Void, String> {
		// Whether this load is a refresh, as it was when the task was made.
		final boolean refresh = isRefresh;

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
			String result = "ERROR";
			NewsHttpClient httpClient = new NewsHttpClient(getActivity());
			try {
				int newsType = UserSettings.getInstance(MacroHotFragment.this.getActivity()).getNewsCategory();
				// The offset is the row count already shown for load-more, and 0 for a refresh.
				// Example: with 18 rows shown, a pull-up requests startPos=18 with count 9.
				int startPos = MacroHotFragment.this.adapter.getCount();
				if (refresh == true) {
					startPos = 0;
				}
				// Category 1 picks the oil list and any other value picks the forex list, matching
				// how NewsFragment labels the third tab.
				if (newsType == 1) {
					// 原油
					String url = "http://mobile.news.example/news/v2/category/oil/list?startPos=0&count=9";
					// Only the literal text startPos=0 in the template is swapped, so the template
					// must keep that exact text.
					url = url.replace("startPos=0", "startPos=" + startPos);
					newsList = httpClient.requestNewsList(url);
				} else {
					// 外汇
					String url = "http://mobile.news.example/news/v2/category/foreign/list?startPos=0&count=9";
					url = url.replace("startPos=0", "startPos=" + startPos);
					newsList = httpClient.requestNewsList(url);
				}
				// An empty list gives NODATA, a non-empty one SUCCESS and a null list null; an
				// exception before this point keeps ERROR.
				if (newsList != null && newsList.isEmpty() == true) {
					result = "NODATA";
				} else if (newsList != null && newsList.isEmpty() == false) {
					result = "SUCCESS";
				} else {
					result = null;
				}
			} catch (Exception e) {
			}
			return result;
		}

		protected void handleResult(String result) {
			// The result is dropped unless isAdded() is true. Both pull indicators close whichever
			// direction was used.
			if (MacroHotFragment.this.isAdded()) {
				super.onPostExecute(result);
				MacroHotFragment.this.pullListView.onPullDownRefreshComplete();
				MacroHotFragment.this.pullListView.onPullUpRefreshComplete();
				if ("SUCCESS".equalsIgnoreCase(result)) {
					// The task's own refresh flag, so a refresh or load-more started meanwhile does
					// not change how this page is added.
					MacroHotFragment.this.adapter.updateItems(newsList, refresh);
					// The stored time is updated only on success, so the next pull-down label
					// shows the last good load.
					LiveRoomPrefs.putLong(getActivity(), "key_macro_hot", System.currentTimeMillis());
					MacroHotFragment.this.pullListView.setLastUpdatedLabel(dateFormat.format(new Date()));
				} else if ("NODATA".equals(result) && MacroHotFragment.this.adapter.getCount() != 0) {
					Toast.makeText(MacroHotFragment.this.getActivity(), MacroHotFragment.this.getActivity().getResources().getString(R.String.data_no_more), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MacroHotFragment.this.getActivity(), MacroHotFragment.this.getActivity().getResources().getString(R.String.network_problem), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
