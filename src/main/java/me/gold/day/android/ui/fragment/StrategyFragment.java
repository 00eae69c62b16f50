/*
 * Shows a pull-to-refresh list of strategies with a row of selectable title tabs and a back view.
 * onCreateView builds the views and then sets up pulling. Pull gestures go through
 * RefreshListener, which runs LoadStrategiesTask. That task fills the shared strategies list and
 * page counter in the background, then updates the adapter on the main thread. Whether the
 * fragment is hidden is saved and restored when it is recreated.
 */
package me.gold.day.android.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.Strategy;
import cn.calrenor.day.helper.StrategyHelper;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

import me.gold.day.android.adapter.StrategyAdapter;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.tools.ErrorReporter;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

public class StrategyFragment extends BaseFragment implements OnClickListener{
	private ListView listView;
	private ImageLoader imageLoader ;
	/**
	 * ItemClickListener reads tapped rows from it, and LoadStrategiesTask uses its row count as
	 * the offset for the next load.
	 */
	StrategyAdapter adapter;
	PullToRefreshListView refreshView;
	/**
	 * Starts at 1. LoadStrategiesTask resets it to 1 on a refresh and adds one after each
	 * non-empty load.
	 */
	int page = 1;
	String TAG = "StrategyFragment";
	View selectedTab = null;
	/**
	 * Holds only the result of the latest load, not every row shown, and is null until a load has
	 * run. RefreshListener checks it before loading more.
	 */
	List<Strategy> strategies;
	/**
	 * One listener is shared by all five title tabs; it only moves the selected state.
	 */
	OnClickListener tabClickListener = new TabClickListener(StrategyFragment.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment that was hidden before recreation is hidden again right away, using the flag
		// written in onSaveInstanceState.
		if (savedInstanceState != null){
			LiveRoomLog.log(TAG, "onSaveInstanceState != null");
			if(savedInstanceState.getBoolean("isHidden")){
				LiveRoomLog.log(TAG, "onSaveInstanceState != null && isHidden == true");
				getFragmentManager().beginTransaction().hide(StrategyFragment.this).commit();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle onSaveInstanceState) {
		super.onSaveInstanceState(onSaveInstanceState);
		LiveRoomLog.log(TAG, "onSaveInstanceState");
		onSaveInstanceState.putBoolean("isHidden", isHidden());
	}

	@Override 
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,  Bundle savedInstanceState) {
		View view=inflater.inflate(R.Layout.fragment_startegy_new, null);
		// initViews must run first, because setupPullRefresh uses refreshView and listView, which
		// initViews assigns.
		initViews(view);
		setupPullRefresh();
		return view;
	}

	public void initViews(View view){
		refreshView = (PullToRefreshListView) view.findViewById(R.Id.pull_refresh_list);
		listView = refreshView.getRefreshableView();

		initImageLoader(getActivity());
		// The adapter is built with the strategies field as it stands, which is null until a load
		// has run.
		adapter = new StrategyAdapter(getActivity(), strategies, imageLoader);
		listView.setAdapter(adapter);

		View tabView1 = view.findViewById(R.Id.title_tv01);
		View tabView2 = view.findViewById(R.Id.title_tv02);
		View tabView3 = view.findViewById(R.Id.title_tv03);
		View tabView4 = view.findViewById(R.Id.title_tv04);
		View tabView5 = view.findViewById(R.Id.title_tv05);
		// Each tab lookup is null-checked, so a layout missing any of these ids skips that tab
		// instead of throwing.
		if(tabView1 != null){
			tabView1.setOnClickListener(tabClickListener);
		}
		if(tabView2 != null){
			tabView2.setOnClickListener(tabClickListener);
		}
		if(tabView3 != null){
			tabView3.setOnClickListener(tabClickListener);
		}
		if(tabView4 != null){
			tabView4.setOnClickListener(tabClickListener);
		}
		if(tabView5 != null){
			tabView5.setOnClickListener(tabClickListener);
		}
		// The first tab starts selected; TabClickListener moves the mark on later clicks.
		selectedTab = tabView1;
		if(selectedTab != null){
			selectedTab.setSelected(true);
		}

		View goBackView = view.findViewById(R.Id.gobackView);
		if(goBackView != null){
		    goBackView.setOnClickListener(new BackClickListener(StrategyFragment.this));
		}
	}

	/**
	 * Exceptions while clearing the image cache are swallowed, so view teardown always finishes.
	 * The cached bitmaps are only dropped, not recycled, because other screens may still show them.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try{
			MemoryCacheAware<String, Bitmap> cache = imageLoader.getMemoryCache();
			cache.clear();
		}catch(Exception ex){
		}
	}

	public void initImageLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
	}

	public void setupPullRefresh(){
		refreshView.setPullLoadEnabled(true);
		refreshView.setScrollLoadEnabled(false);
		refreshView.setOnRefreshListener(new RefreshListener(StrategyFragment.this));
		// As in RefreshListener, the previous refresh time is shown before the current time is
		// stored.
		refreshView.setLastUpdatedLabel(StrategyFragment.super.dateFormat.format(new Date(UserSettings.getInstance(getActivity()).getLastRefreshTime())));
		UserSettings.getInstance(getActivity()).setLastRefreshTime(System.currentTimeMillis());
		// This runs after the refresh listener is set, so any refresh it triggers reaches
		// RefreshListener.
		refreshView.doPullRefreshing(false, 0);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new ItemClickListener(StrategyFragment.this));
	}

	public void onClick(View view){
	}
	/**
	 * Loads one batch of strategies. With refresh true it asks from offset 0 and resets page;
	 * otherwise it asks from the adapter's current count. The refresh flag is also handed to
	 * adapter.setData.
	 */
	class LoadStrategiesTask extends AsyncTask<String,Void,String>{
		private boolean refresh;
		public LoadStrategiesTask(boolean refresh,int page){
			this.refresh=refresh;	
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// The offset is the number of rows already in the adapter; with 20 rows shown, the
			// request is loadStrategies with "20".
			int count =adapter.getCount();
			if(refresh){
				count=0;
				page=1;
			}
			StrategyHelper strategyHelper=new StrategyHelper(getActivity());
			try{
				strategies = strategyHelper.loadStrategies(""+count);
				// Only a non-empty list counts as success and advances page; a null or empty list
				// falls through to a null result.
				if(strategies != null){
					if(!strategies.isEmpty()){
						page++;
						return "success";
					}
				}
			}catch(ApiRequestException e){
				ErrorReporter.report(getActivity(), null, e);
				return "error";
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Both completion calls run for every result, so the pull indicator stops whether or
			// not the load succeeded.
			refreshView.onPullDownRefreshComplete();
			refreshView.onPullUpRefreshComplete();
                   if("success".equals(result)){
				adapter.setData(strategies, refresh);
				// The stored refresh time and the label are updated only after a successful load.
				UserSettings.getInstance(getActivity()).setLastRefreshTime(System.currentTimeMillis());
				refreshView.setLastUpdatedLabel(StrategyFragment.super.dateFormat.format(new Date()));
                   }
		}
	}
}
