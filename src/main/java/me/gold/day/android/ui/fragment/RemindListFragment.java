/*
 * Lists reminders in one of two modes chosen by the "fangshi" argument. A value of 1 shows
 * NoteRemind entries fetched through UserService; any other value shows local CustomNotice entries
 * from CustomNoticeDao. bindViews fixes the adapter when the view is created, and onResume reloads
 * data each time the fragment resumes. Local notices are read synchronously. Remote reminds are
 * fetched in LoadRemindTask behind a progress dialog, and only when user info is stored. A
 * successful remote load also sets the remind-loaded flag in UserSettings.
 */
package me.gold.day.android.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.CustomNoticeDao;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.NoteRemind;

import java.util.List;

import me.gold.day.android.adapter.CustomNoticeAdapter;
import me.gold.day.android.adapter.NoteRemindAdapter;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.tools.ErrorReporter;

public class RemindListFragment extends BaseFragment {
	private ListView listView;
	private TextView emptyView;
	private Button addButton;
	private NoteRemindAdapter remindAdapter;
	private List<NoteRemind> remindList;
	private List<CustomNotice> noticeList;
	private CustomNoticeAdapter noticeAdapter;
	private CustomNoticeDao noticeDao;

	/**
	 * bindViews and loadData read getArguments() directly, so the fragment must be built through
	 * this factory.
	 */
	public static RemindListFragment newInstance(int fangshi) {
		RemindListFragment fragment = new RemindListFragment();
		Bundle args = new Bundle();
		args.putInt("fangshi", fangshi);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.Layout.fragment_remind_list, null);
		bindViews(view);
		return view;
	}

	public void bindViews(View view) {
		listView = (ListView) view.findViewById(R.Id.listview);
		emptyView = (TextView) view.findViewById(R.Id.empty);
		addButton = (Button) view.findViewById(R.Id.btn_add_remind);
		// Each adapter starts with a list that is still null here; data arrives later through
		// setReminds or setNotices in loadData.
		int fangshi = getArguments().getInt("fangshi");
		if (fangshi == 1) {
			remindAdapter = new NoteRemindAdapter(getActivity(), remindList);
			listView.setAdapter(remindAdapter);
		} else {
			noticeAdapter = new CustomNoticeAdapter(getActivity(), noticeList);
			listView.setAdapter(noticeAdapter);
		}
		addButton.setOnClickListener(new OpenRemindListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	public void loadData() {
		noticeDao = new CustomNoticeDao(getActivity());
		// Must match the mode used in bindViews, since only that mode's adapter was created.
		int fangshi = getArguments().getInt("fangshi");
		if (fangshi == 1) {
			new LoadRemindTask().execute("");
		} else {
			noticeList = noticeDao.getNoticesModeZero();
			// On an empty or null list the message is shown and the adapter keeps its earlier
			// rows.
			if (noticeList == null || noticeList.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				emptyView.setText("你还没有本地设置通知");
			} else {
				emptyView.setVisibility(View.GONE);
				noticeAdapter.setNotices(noticeList);
			}
		}
	}

	/**
	 * An inner class, so it writes the fragment's remindList and updates the fragment's views
	 * directly.
	 */
	class LoadRemindTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressDialog;

		 protected String doInBackground(String[] agrs) {
			return fetchRemind(agrs);
		}

		protected void onPostExecute(String result) {
			showRemindResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		}

		/**
		 * Runs off the main thread. Without stored user info, remindList becomes null and the
		 * result stays null. An ApiRequestException is reported and likewise yields null.
		 */
		protected String fetchRemind(String... args) {
			String result = null;
			UserService service = new UserService(getActivity());
			try {
				remindList = new UserInfoDao(getActivity()).hasUserInfo() ? service.listNoteReminds() : null;
				if (remindList != null) {
					result = "SUCCESS";
				}
			} catch (ApiRequestException e) {
				ErrorReporter.report(getActivity(), null, e);
			}
			return result;
		}

		protected void showRemindResult(String result) {
			super.onPostExecute(result);
			// Any exception from dismiss is ignored, so result handling still runs.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			// A null result changes nothing, so the list keeps whatever it showed before.
			if ("SUCCESS".equals(result)) {
				UserSettings.getInstance(getActivity()).setRemindLoaded(true);
				// remindList is non-null here because "SUCCESS" needs it, so only the empty case
				// shows the message.
				if (remindList == null || remindList.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					emptyView.setText("你还没有设置通知");
				} else {
					emptyView.setVisibility(View.GONE);
					remindAdapter.setReminds(remindList);
				}
			}
		}

	}

}
