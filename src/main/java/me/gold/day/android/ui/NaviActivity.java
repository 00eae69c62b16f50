/*
 * Shows swipeable intro pages in a ViewPager and then opens MainActivity. onCreate first
 * initialises the app, database, device utilities and the push agent. It then builds the page
 * list: three pages for product type 1 and five otherwise. One indicator dot is created per page,
 * and the selected dot follows onPageSelected. Dragging past the last page, or the listeners
 * attached to the last page's buttons, lead to enterMainActivity. That method finishes this
 * screen, records that navigation was shown, and starts MainActivity.
 */
package me.gold.day.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.helper.AppInitializer;
import cn.calrenor.day.util.DensityUtils;

import me.gold.day.android.app.PushIntentService;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.tools.DeviceUtils;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

public class NaviActivity extends BaseActivity {
	public static final boolean DEBUG = false;
	public static final String TAG = "NaviActivity";
	ViewPager viewPager;
	private ArrayList<View> pageViews;
	/**
	 * Updated by onPageSelected and compared with lastPageIndex to detect dragging past the end.
	 */
	private int currentPosition = 0;
	/**
	 * Set after the pages are built, to the size minus one: 5 pages give 4, 3 pages give 2.
	 */
	private int lastPageIndex = 0;
	NaviActivity activity = this;
	/**
	 * Last state reported by onPageScrollStateChanged; only a drag in progress may trigger
	 * enterMainActivity.
	 */
	private int scrollState;
	private ArrayList<View> dotViews = new ArrayList<View>();
	View selectedDot = null;
	/**
	 * Passed to MainActivity as the "isShowNews" extra; it stays true unless changed elsewhere.
	 */
	boolean showNews = true;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle icicle) {
		// The theme is applied before super.onCreate so the window is created with the
		// full-screen, no-title style.
		this.setTheme(R.Style.NoTitleBarFullscreen);
		super.onCreate(icicle);
		this.setContentView(R.Layout.show_navi);
		viewPager = (ViewPager) this.findViewById(R.Id.viewpager1);
		pageViews = new ArrayList<View>();
		new AppInitializer(activity).initialize();
		DatabaseManager.getInstance(activity);
		DeviceUtils.init(activity);
		PushAgent mPushAgent = PushAgent.getInstance(activity);
		mPushAgent.setDebugMode(AppConfig.DEBUG);
		mPushAgent.enable();

		mPushAgent.onAppStart();
		mPushAgent.setPushIntentServiceClass(PushIntentService.class);
		// The registration id may still be null; it is only logged and does not change the flow.
		String device_token = UmengRegistrar.getRegistrationId(activity);
		if (device_token != null) {
			LiveRoomLog.log(TAG, "device_token=" + device_token);
		} else {
			LiveRoomLog.log(TAG, "device_token=null");
		}

		int productType = UserSettings.getInstance(this).getProductType();
		// nav_item_1 is inflated twice to get two separate View instances, because one View cannot
		// be added to the ViewPager under two positions.
		if (productType == 1) {
			View view1 = getLayoutInflater().inflate(R.Layout.nav_item_1, null);
			pageViews.add(view1);
			View view2 = getLayoutInflater().inflate(R.Layout.nav_item_1, null);
			pageViews.add(view2);
			View view3 = getLayoutInflater().inflate(R.Layout.nav_item_last_oil,
					null);
			View btn_enter = view3.findViewById(R.Id.btn_enter);
			if (btn_enter != null) {
				btn_enter.setOnClickListener(new NaviSkipListener(this));
			}
			View btn_register = view3.findViewById(R.Id.btn_register);
			if (btn_register != null) {
				btn_register.setOnClickListener(new NaviRegisterClickListener(this));
			}
			pageViews.add(view3);
		} else {
			addDefaultPages();
		}

		viewPager.setAdapter(new NaviPagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeListener());
		lastPageIndex = pageViews.size() - 1;

		LinearLayout llm_dots = (LinearLayout) this
				.findViewById(R.Id.dotlayout);
		if (llm_dots != null) {
			// The dot row is hidden, but dots are still created and their selection state is kept
			// in step with the pages.
			llm_dots.setVisibility(View.INVISIBLE);
			int dot_dimen = DensityUtils.dip2px(activity, 20.0F);
			int margin = DensityUtils.dip2px(activity, 5.0F);
			for (int i = 0; i < pageViews.size(); i++) {
				TextView dot = new TextView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						dot_dimen, dot_dimen);
				params.setMargins(margin, 0, margin, 0);
				dot.setLayoutParams(params);
				dot.setBackgroundDrawable(getResources().getDrawable(
						R.Drawable.bg_nav_dotview));
				llm_dots.addView(dot);
				dot.setOnClickListener(new NaviTabClickListener(this, i));
				dotViews.add(dot);
			}
		}
		// Requires dotlayout in the layout. Otherwise dotViews stays empty and get(0) throws
		// IndexOutOfBoundsException.
		this.selectedDot = this.dotViews.get(0);
		this.selectedDot.setSelected(true);
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}

		/**
		 * On the last page there is no next page, so positionOffsetPixels stays 0 while the user
		 * keeps dragging forward. Dragging back to an earlier page changes the position instead.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// dragging past the last page opens the main screen, once: enterMainActivity finishes
			// this screen
			if (currentPosition == lastPageIndex && positionOffsetPixels == 0
					&& scrollState == ViewPager.SCROLL_STATE_DRAGGING && !isFinishing()) {
				enterMainActivity();
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// The bound check keeps the index inside dotViews, which holds dots only when
			// dotlayout was found.
			if (position < dotViews.size()) {
				selectedDot.setSelected(false);
				selectedDot = dotViews.get(position);
				selectedDot.setSelected(true);
			}
		}
	}

	@Override
	public boolean isTintEnabled() {
		return false;
	}

	private class NaviPagerAdapter extends PagerAdapter {

		/**
		 * The views live in pageViews and are reused, so destroying an item only detaches it and
		 * never re-inflates it.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View currentView = pageViews.get(position);
			// The login button is checked each time the last page is attached, so it is hidden
			// whenever stored user info exists at that moment.
			if (position == pageViews.size() - 1) {
				View login = currentView.findViewById(R.Id.btn_login);
				if (login != null) {
					UserInfoDao userInfoDao = new UserInfoDao(activity);
					if (userInfoDao.hasUserInfo()) {
						login.setVisibility(View.GONE);
					}
				}
			}
			((ViewPager) container).addView(currentView);
			// The page View itself is the key object, which is why isViewFromObject can compare by
			// identity.
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	/**
	 * The fifth page holds the enter and login buttons. The login button is hidden when user info
	 * is stored, but its listener is attached either way.
	 */
	private void addDefaultPages() {
		View view1 = getLayoutInflater().inflate(R.Layout.nav_item_1, null);
		pageViews.add(view1);

		View view2 = getLayoutInflater().inflate(R.Layout.nav_item_2, null);
		pageViews.add(view2);

		View view3 = getLayoutInflater().inflate(R.Layout.nav_item_3, null);
		pageViews.add(view3);

		View view4 = getLayoutInflater().inflate(R.Layout.nav_item_4, null);
		pageViews.add(view4);

		View view5 = getLayoutInflater().inflate(R.Layout.nav_item_last, null);
		View btn = view5.findViewById(R.Id.btn_enter);
		if (btn != null) {
			btn.setOnClickListener(new NaviSkipListener(this));
		}
		View btn_login = view5.findViewById(R.Id.btn_login);
		if (btn_login != null) {
			UserInfoDao userInfoDao = new UserInfoDao(activity);
			if (userInfoDao.hasUserInfo()) {
				btn_login.setVisibility(View.GONE);
			}
			btn_login.setOnClickListener(new NaviLoginClickListener(this));
		}
		pageViews.add(view5);

	}

	void startNewsEnableCheck() {
		NewsEnableChecker nec = new NewsEnableChecker(this);
		nec.start();

	}

	/**
	 * finish() only schedules the close, so the flag is still saved and MainActivity still starts.
	 * Calling finish first also makes isFinishing() true, which stops onPageScrolled from entering
	 * twice.
	 */
	void enterMainActivity() {
		finish();
		UserSettings.getInstance(this).setNaviShown(true);
		Intent intent = new Intent().setClass(
				NaviActivity.this, MainActivity.class);
		intent.putExtra("isShowNews", showNews);
		startActivity(intent);
	}

}
