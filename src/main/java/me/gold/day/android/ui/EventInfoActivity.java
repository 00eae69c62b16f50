/*
 * Shows a list of events fetched from a remote endpoint. onCreate sets the layout, and initList
 * wires the list view to an adapter and an item click listener before starting LoadEventsTask. The
 * adapter is built with the events field, which is still null at that point. The task shows a
 * progress indicator, fetches on a background thread and stores the data in the activity's events
 * field. Back on the UI thread it hides the progress and either refreshes the adapter or shows a
 * toast explaining the failure.
 */
package me.gold.day.android.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.EventInfo;
import cn.calrenor.day.entity.response.EventInfoResponseContent;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.gold.day.android.adapter.EventInfoAdapter;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.api.OemApiHelper;
import me.gold.day.android.tools.EventTracker;

public class EventInfoActivity extends BaseActivity {

	private List<EventInfo> events;
	private ListView listView;
	EventInfoAdapter adapter;
	private ImageLoader imageLoader;
	
	EventInfoActivity self = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.Layout.listview);
		initList();
		EventTracker.trackEvent(this, "open_newest_activity", UserSettings.getInstance(this).getTrackingLabel());
	}
	
	public void back(View view){
		finish();
	}

	public void initList() {
        
		imageLoader = ImageLoader.getInstance();
		listView = (ListView) findViewById(R.Id.listView);
		adapter = new EventInfoAdapter(this,events,imageLoader);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new EventInfoItemClickListener(this));
		// The empty string is passed through to loadEvents, which does not read its arguments.
		new LoadEventsTask().execute("");
	}
	
	
	class LoadEventsTask extends AsyncTask<String, Object, Object> {

		/**
		 * Kept as a field so showResult can read the server's error text after loadEvents has
		 * finished.
		 */
		EventInfoResponseContent response = null;
		@Override
		protected Object doInBackground(String... params) {
			return loadEvents(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showResult((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress("加载中");
		}

		/**
		 * Returns "SUCCESS" when events ends up non-empty, "ERROR" when any exception is thrown,
		 * and null otherwise, for example for an unsuccessful response or an empty list.
		 */
		protected String loadEvents(String... params) {
			String flag = null;
			try {
				response =  (EventInfoResponseContent) OemApiHelper.fetch(
						self,
						"http://mobile.example/news/activity/list?statrPos=0&count=10",
						EventInfoResponseContent.class);
				if (response != null 
						&& response.isSuccess()) {
					if (response.getData() != null ) {
						events = response.getData();
					}
				}
				// Checked after the response block, so an unsuccessful response still counts as
				// success if events was already filled.
				if (events != null && !events.isEmpty()){
					flag = "SUCCESS";
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				flag = "ERROR";
			}
			return flag;
		}

		protected void showResult(String result) {
			super.onPostExecute(result);
			dismissProgress();
			if ("SUCCESS".equals(result)) {
				adapter.updateItems(events,true);
			} else if ("ERROR".equals(result)) {
				showToast(self.getString(R.String.network_problem));
			} else {
				// For a null flag, the server's error text is shown only when it is non-blank;
				// otherwise a generic failure message is shown.
				if (response != null && response.getErrorInfo() != null && response.getErrorInfo().trim().length()>0) {
					showToast(response.getErrorInfo());
				} else {
					showToast("加载失败");
				}
			}
		}
	};
	
}
