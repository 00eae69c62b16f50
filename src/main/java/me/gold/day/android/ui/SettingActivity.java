/*
 * Settings screen for the personal center. onCreate inflates the layout, binds the views and
 * registers this activity as the one click listener for every row and switch. The UserSettings
 * singleton holds the real values; onResume repaints each switch from it, and onClick either flips
 * a value (saving it and repainting the switch at once) or opens another screen. initViews must
 * run before initListeners, because the latter uses the fields it fills.
 */
package me.gold.day.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.util.DensityUtils;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.SmallWindowService;

/**
 * 个人中心设置
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Shows the current refresh interval as whole seconds.
	 */
	TextView refreshTimeText;
	/** 刷新频率 */
	private LinearLayout refreshFrequencyLayout;
	/** K线周期切换 */
	private LinearLayout klineSettingLayout;
	/** 行情提醒 */
	private LinearLayout remindSettingLayout;
	/** 清空交易记录 */
	private LinearLayout clearTradeLayout;
	/** 关于我们 */
	private LinearLayout aboutUsLayout;
	/** 沉浸式 */
	private ImageView highlightSwitch;
	/** 推送 */
	private ImageView pushSwitch;
	private ImageView showPicSwitch;
	/** 小窗口 */
	private ImageView smallWindowSwitch;
	/** 字体大小 */
	private ImageView textFontSwitch;

	/**
	 * The order matters: the dialog passes the tapped item's position to SettingIntervalListener,
	 * so the labels must stay aligned with however that listener maps positions.
	 */
	private String[] refreshOptions = {"5秒","10秒","15秒","30秒","1分钟"};
	
	/**
	 * Built once when the field is initialized and reused for every clear-records confirmation
	 * dialog.
	 */
	private DialogInterface.OnClickListener clearTradeListener = new SettingClearListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews, or every findViewById call returns null.
		setContentView(R.Layout.activity_setting);	
		initViews();
		// Must follow initViews, since it calls setOnClickListener on the fields that initViews
		// assigns.
		initListeners();
	}
	
	public void initViews() {
		refreshFrequencyLayout = (LinearLayout) findViewById(R.Id.refresh_frequency);
		klineSettingLayout = (LinearLayout) findViewById(R.Id.ll_kline_setting);
		remindSettingLayout = (LinearLayout) findViewById(R.Id.ll_remind_setting);
		clearTradeLayout = (LinearLayout) findViewById(R.Id.ll_clear_trade);
		aboutUsLayout = (LinearLayout) findViewById(R.Id.ll_about_us);
		highlightSwitch = (ImageView) findViewById(R.Id.iv_highlight);
		pushSwitch = (ImageView) findViewById(R.Id.iv_tuisong);
		smallWindowSwitch = (ImageView) findViewById(R.Id.iv_small_window);
		// The small-window row is hidden when the layout has it, so its switch cannot be tapped
		// here even though it still gets a listener.
		LinearLayout lin_smallwindow = (LinearLayout) findViewById(R.Id.lin_small_window);
		if (lin_smallwindow != null) {
			lin_smallwindow.setVisibility(View.GONE);
		}
		showPicSwitch = (ImageView) findViewById(R.Id.iv_show_pic);
		textFontSwitch = (ImageView) findViewById(R.Id.iv_text_font);
		// This row is optional and null-checked, unlike the rows wired in initListeners.
		LinearLayout law = (LinearLayout) this.findViewById(R.Id.ll_law);
		if (law != null) {
			law.setOnClickListener(this);
		}
		refreshTimeText = (TextView) this.findViewById(R.Id.tv_refesh_time);
		// The stored interval is treated as milliseconds and integer-divided, so 15000 shows "15秒"
		// and 60000 shows "60秒" rather than the "1分钟" dialog label.
		refreshTimeText.setText(UserSettings.getInstance(SettingActivity.this).getRefreshInterval()/1000+"秒");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (UserSettings.getInstance(SettingActivity.this).isHighlightEnabled()) {
			highlightSwitch.setBackgroundResource(R.Drawable.switch_on);
		} else {
			highlightSwitch.setBackgroundResource(R.Drawable.switch_off);
		}
		
		if (UserSettings.getInstance(SettingActivity.this).isPushEnabled()) {
			pushSwitch.setBackgroundResource(R.Drawable.switch_on);
		} else {
			pushSwitch.setBackgroundResource(R.Drawable.switch_off);
		}
		
		if (UserSettings.getInstance(SettingActivity.this).isSmallWindowEnabled()) {
			smallWindowSwitch.setBackgroundResource(R.Drawable.switch_on);
		} else {
			smallWindowSwitch.setBackgroundResource(R.Drawable.switch_off);
		}
		
		if (UserSettings.getInstance(SettingActivity.this).isShowPicEnabled()) {
			showPicSwitch.setBackgroundResource(R.Drawable.switch_on);
		} else {
			showPicSwitch.setBackgroundResource(R.Drawable.switch_off);
		}
		
		// The font switch uses large and small text icons instead of the shared on/off drawables.
		if (UserSettings.getInstance(SettingActivity.this).isLargeTextEnabled()) {
			textFontSwitch.setBackgroundResource(R.Drawable.ziti_da);
		} else {
			textFontSwitch.setBackgroundResource(R.Drawable.ziti_xiao);
		}
	}

	public void initListeners(){
		refreshFrequencyLayout.setOnClickListener(this);
		klineSettingLayout.setOnClickListener(this);
		remindSettingLayout.setOnClickListener(this);
		clearTradeLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		// These rows are looked up without a null check, so each id must exist in activity_setting
		// or this loop throws.
		for (int row : new int[] {R.Id.ll_virtual_trade, R.Id.ll_remind_alarm, R.Id.ll_newact, R.Id.ll_productdes, R.Id.ll_open_acount, R.Id.ll_feedback}) {
			findViewById(row).setOnClickListener(this);
		}
		highlightSwitch.setOnClickListener(this);
		pushSwitch.setOnClickListener(this);
		smallWindowSwitch.setOnClickListener(this);
		showPicSwitch.setOnClickListener(this);
		textFontSwitch.setOnClickListener(this);
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// A single dispatch on view id; ids with no matching branch are ignored.
		int id = v.getId();
		// 刷新频率
		if (id == R.Id.refresh_frequency) {
			// A new dialog is built on each tap; touching outside dismisses it and leaves the
			// interval unchanged.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog = builder.setItems(refreshOptions, new SettingIntervalListener(this))
					.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		// 沉浸式
		} else if (id == R.Id.iv_highlight) {
			// Each toggle reads the stored value, repaints the switch, applies any side effect and
			// then saves the opposite value, so the saved value and the icon flip together.
			if (UserSettings.getInstance(this).isHighlightEnabled()) {
				highlightSwitch.setBackgroundResource(R.Drawable.switch_off);
				// Applied right away to this window only; other screens pick the setting up from
				// UserSettings.
				setTranslucentStatus(false);
				UserSettings.getInstance(this).setHighlightEnabled(false);
			} else {
				highlightSwitch.setBackgroundResource(R.Drawable.switch_on);
				setTranslucentStatus(true);
				UserSettings.getInstance(this).setHighlightEnabled(true);
			}
		// K线周期切换
		} else if (id == R.Id.ll_kline_setting) {
			Intent klineIntent = new Intent(SettingActivity.this,ParamSetActivity.class);
			SettingActivity.this.startActivity(klineIntent);
		// 行情提醒	
		} else if (id == R.Id.ll_remind_setting) {
			Intent remindIntent = new Intent(SettingActivity.this,RemindActivity.class);
			SettingActivity.this.startActivity(remindIntent);
		// 清空交易记录
		} else if (id == R.Id.ll_clear_trade) {
			// Clearing simulated trades needs stored user info; without it the user is sent to
			// login and no dialog appears.
			if (new UserInfoDao(this).hasUserInfo()) {
				DensityUtils.showConfirmDialog(this, "提示信息", "请确定是否清空模拟交易记录", "确定", "取消", clearTradeListener, null);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		// 推送
		} else if (id == R.Id.iv_tuisong) {
			if (UserSettings.getInstance(this).isPushEnabled()) {
				pushSwitch.setBackgroundResource(R.Drawable.switch_off);
				UserSettings.getInstance(this).setPushEnabled(false);
			} else {
				pushSwitch.setBackgroundResource(R.Drawable.switch_on);
				UserSettings.getInstance(this).setPushEnabled(true);
			}
		// 行情小窗口
		} else if (id == R.Id.iv_small_window) {
			// The setting is saved before the service is started or stopped, so the service reads
			// the new value if it checks on start.
			if (UserSettings.getInstance(this).isSmallWindowEnabled()) {
				UserSettings.getInstance(this).setSmallWindowEnabled(false);
				smallWindowSwitch.setBackgroundResource(R.Drawable.switch_off);		
				Intent intent = new Intent(this, SmallWindowService.class);
				stopService(intent);
			} else {
				UserSettings.getInstance(this).setSmallWindowEnabled(true);
				smallWindowSwitch.setBackgroundResource(R.Drawable.switch_on);
				Intent intent = new Intent(this, SmallWindowService.class);
				startService(intent);
			}
		} else if (id == R.Id.iv_show_pic) {
			if (UserSettings.getInstance(this).isShowPicEnabled()) {
				UserSettings.getInstance(this).setShowPicEnabled(false);
				showPicSwitch.setBackgroundResource(R.Drawable.switch_off);
			} else {
				UserSettings.getInstance(this).setShowPicEnabled(true);
				showPicSwitch.setBackgroundResource(R.Drawable.switch_on);
			}
		} else if (id == R.Id.iv_text_font) {
			if (UserSettings.getInstance(this).isLargeTextEnabled()) {
				UserSettings.getInstance(this).setLargeTextEnabled(false);
				textFontSwitch.setBackgroundResource(R.Drawable.ziti_xiao);
			} else {
				UserSettings.getInstance(this).setLargeTextEnabled(true);
				textFontSwitch.setBackgroundResource(R.Drawable.ziti_da);
			}
		} else if (id == R.Id.ll_about_us) {
			Intent aboutUs = new Intent(SettingActivity.this,AboutUsActivity.class);
			// Tells AboutUsActivity that it was opened from this screen via the "isIndex" extra.
			aboutUs.putExtra("isIndex", true);
			SettingActivity.this.startActivity(aboutUs);
		} else if (id == R.Id.ll_law) {
			Intent law = new Intent(SettingActivity.this,LawActivity.class);
			SettingActivity.this.startActivity(law);
		} else if (id == R.Id.ll_virtual_trade) {
			// Follows the same login rule as clearing records: without stored user info the user
			// gets LoginActivity instead.
			startActivity(new Intent(this, new UserInfoDao(this).hasUserInfo() ? VirtualTradeActivity.class : LoginActivity.class));
		} else if (id == R.Id.ll_remind_alarm) {
			startActivity(new Intent(this, RemindListActivity.class));
		} else if (id == R.Id.ll_newact) {
			startActivity(new Intent(this, EventInfoActivity.class));
		} else if (id == R.Id.ll_productdes) {
			startActivity(new Intent(this, ProActivity.class));
		} else if (id == R.Id.ll_open_acount) {
			startActivity(new Intent(this, MeKaiHuActivity.class));
		} else if (id == R.Id.ll_feedback) {
			startActivity(new Intent(this, MeFanKuiActivity.class));
		}
	}

	/**
	 * <p>Note:设置沉浸式</p>
	 * @param on 是否启用沉浸式
	 */
	public void setTranslucentStatus(boolean on) {
		// setFlags changes only the bits in the mask, so passing 0 clears translucent status and
		// passing the flag sets it, while other window flags stay as they were.
		getWindow().setFlags(on ? WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS : 0,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

}
