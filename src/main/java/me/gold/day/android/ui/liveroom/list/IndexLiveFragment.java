/*
 * Hosts two child tabs in one container: a LiveRoomsFragment tagged TAB_ANALYS and a
 * LiveAudioFragment tagged TAB_AUDIO. It switches between them by hiding the current child and
 * then showing the target, or adding the target if it does not exist yet. The selected tab is kept
 * in the static currentTab, so it outlives this fragment instance within the process; it is also
 * written to and restored from the saved-state bundle. onCreateView fills in a default tab, wires
 * the tab views in initViews, then calls switchTab. Tab clicks switch the child and move the
 * highlight, and the tips view opens a dialog.
 */
package me.gold.day.android.ui.liveroom.list;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calrenor.day.api.R;

import me.gold.day.android.tools.EventTracker;

/**
 * 直播间分析师演绎Tab
 */
public class IndexLiveFragment extends BaseLiveFragment implements View.OnClickListener {
	public static final String TAG = "IndexLiveFragment";
	// Tab tag
	public static final String TAB_ANALYS = "TabAnalys";
	public static final String TAB_AUDIO = "TabAudio";

	/**
	 * Static, so it is shared by all instances. switchTab uses it to find the visible child and
	 * updates it at its end.
	 */
	public static String currentTab = null;
	public static boolean tabChanging = false;

	TextView analystsTab = null;
	TextView audioTab = null;
	/**
	 * The tab view that currently carries the selected state. Code that moves the highlight clears
	 * it on this view first, so only one tab appears selected.
	 */
	View selectedTab = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved tag replaces the static value; the keys match those written in onSaveInstanceState(Bundle), and a
		// missing tag falls back to the analysts tab in onCreateView.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("isHidden")) {
				// 恢复隐藏状态
				getFragmentManager().beginTransaction().hide(this).commit();
			}
			// Gives null if no tag was saved. onCreateView then falls back to the analysts tab.
			currentTab = savedInstanceState.getString("tabTag");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isHidden", isHidden());
		outState.putString("tabTag", currentTab);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.Layout.fragment_index_live, container, false);
		// A whitespace-only tag is also treated as missing.
		if (currentTab == null || currentTab.trim().length() == 0) {
			// 默认选中“分析师直播间”
			currentTab = TAB_ANALYS;
		}
		initViews(rootView);
		// On first creation there is no child under currentTab, so switchTab adds the target.
		// After re-creation, the restored children are found by their tags.
		switchTab(currentTab);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Index 0 picks the analysts tab, and any other value picks the audio tab. The highlight is
	 * moved before the child fragment is switched, and tabChanging is cleared at the end.
	 */
	public void selectTab(int index) {
		// 选中Tab
		if (selectedTab != null) {
			selectedTab.setSelected(false);
		}

		if (index == 0) {
			selectedTab = analystsTab;
		} else {
			// 视频直播间
			selectedTab = audioTab;
		}

		if (selectedTab != null) {
			selectedTab.setSelected(true);
		}

		if (index == 0) {
			switchTab(TAB_ANALYS);
		} else {
			switchTab(TAB_AUDIO);
		}

		tabChanging = false;
	}

	/* 初始化控件 */
	protected void initViews(View rootView) {
		TextView titleView = (TextView) rootView.findViewById(R.Id.tv_title);
		if (titleView != null) {
			titleView.setText(getResources().getString(R.String.tab_main_live));
		}
		analystsTab = (TextView) rootView.findViewById(R.Id.tv_analys);
		audioTab = (TextView) rootView.findViewById(R.Id.tv_audio);

		if (analystsTab != null) {
			analystsTab.setOnClickListener(this);
		}
		// Any value other than TAB_ANALYS highlights the audio tab.
		if (currentTab != null && currentTab.equals(TAB_ANALYS)) {
			selectedTab = analystsTab;
		} else {
			selectedTab = audioTab;
		}

		if (selectedTab != null) {
			selectedTab.setSelected(true);
		}

		if (audioTab != null) {
			audioTab.setOnClickListener(this);
		}

		// Tips View
		View tipsView = rootView.findViewById(R.Id.tipsView);
		if (null != tipsView) {
			tipsView.setOnClickListener(this);
		}
	}

	/**
	 * 切换Tab
	 * 
	 * @param tabTag
	 *            要显示的Tab
	 */
	protected void switchTab(String tabTag) {
		if (tabTag == null) {
			// 错误
			return;
		}

		// The child fragment manager needs the fragment to be attached. An early return leaves
		// currentTab unchanged.
		if (!isAdded()) {
			return;
		}

		// The lookup uses the tag of the tab being left, not the target. If that child does not
		// exist, the target is added and nothing is hidden. If tabTag equals currentTab and the
		// child exists, it is hidden and then shown again in separate transactions.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(currentTab);
		if (fragment == null) {
			// Fragment未初始化
			if (tabTag.equals(TAB_ANALYS)) {
				getChildFragmentManager().beginTransaction().add(R.Id.fragment_container, new LiveRoomsFragment(), TAB_ANALYS).commit();
			} else {
				getChildFragmentManager().beginTransaction().add(R.Id.fragment_container, new LiveAudioFragment(), TAB_AUDIO).commit();
			}
		} else {
			// Fragment已经初始化了
			getChildFragmentManager().beginTransaction().hide(fragment).commit();
			if (tabTag.equals(TAB_ANALYS)) {
				Fragment target = getChildFragmentManager().findFragmentByTag(tabTag);
				if (target != null) {
					getChildFragmentManager().beginTransaction().show(target).commit();
				} else {
					// 当前Fragment不存在，初始化
					getChildFragmentManager().beginTransaction().add(R.Id.fragment_container, new LiveRoomsFragment(), TAB_ANALYS).commit();
				}
			} else {
				Fragment target = getChildFragmentManager().findFragmentByTag(tabTag);
				if (target != null) {
					getChildFragmentManager().beginTransaction().show(target).commit();
				} else {
					// 当前Fragment不存在，初始化
					getChildFragmentManager().beginTransaction().add(R.Id.fragment_container, new LiveAudioFragment(), TAB_AUDIO).commit();
				}
			}
		}

		// Updated only after the transactions are committed, so the next call hides the child
		// shown here.
		currentTab = tabTag;
	}

	/* 弹出Tips对话框 */
	protected void showTipsDialog() {
		// Any exception from building or showing the dialog is printed and swallowed, so a failure
		// leaves the screen unchanged.
		try {
			// The only button is a negative button whose listener does nothing, so tapping it just
			// closes the dialog.
			new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.String.liverooms_tips_str_title))
					.setMessage(getResources().getString(R.String.liverooms_tips_str_msg))
					.setCancelable(true)
					.setNegativeButton("确定", new TipsDialogListener(IndexLiveFragment.this))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.Id.tv_analys) {
			// The switch and tracking event fire only when the other tab is current. If currentTab
			// is null, no switch happens. Tapping the tab that is already current only reapplies
			// its highlight.
			if (currentTab != null && !currentTab.equals(TAB_ANALYS)) {
				EventTracker.trackEvent(getActivity(), "live_tabclick_professor");
				switchTab(TAB_ANALYS);
			}
			selectedTab.setSelected(false);
			selectedTab = v;
			selectedTab.setSelected(true);
		} else if (id == R.Id.tv_audio) {
			// 视频直播间
			if (currentTab != null && !currentTab.equals(TAB_AUDIO)) {
				EventTracker.trackEvent(getActivity(), "live_tabclick_video");
				switchTab(TAB_AUDIO);
			}
			selectedTab.setSelected(false);
			selectedTab = v;
			selectedTab.setSelected(true);
		} else if (id == R.Id.tipsView) {
			// show tips dialog
			showTipsDialog();
		}
	}

}
