/*
 * Shows the detail of one economic-calendar entry. onCreate sets the layout, and initViews sets
 * the title and finds the loading view. loadDetail then starts CalendarDetailTask, which is given
 * this activity. bindCalendar writes eight fields of a HomeCalendar into their text views, using
 * StringUtils.valueOrDefault with an empty default for each.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.HomeCalendar;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.util.StringUtils;

public class HomeCalendarDetailAct extends BaseActivity {

	String tag = "HomeCalendarDetailAct";
	View loadingView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.Layout.act_home_calendar_detail);
		initViews();
		// loadDetail runs after initViews, so the views exist before the task starts.
		loadDetail();
	}

	void loadDetail() {
		new CalendarDetailTask(this).execute();

	}

	void initViews() {
		// 设置标题文字
		setTitleText("数据解读");
		loadingView = findViewById(R.Id.loadingView);
	}

	/**
	 * A null calendar leaves every view unchanged. Each view is null-checked, so a layout that
	 * lacks an id just skips that field.
	 */
	void bindCalendar(HomeCalendar calendar) {
		if(calendar !=null){
			
			TextView ectitle_tv = (TextView)findViewById(R.Id.ectitle_tv);
			if(ectitle_tv != null){
			   ectitle_tv.setText(StringUtils.valueOrDefault(calendar.getEcTitle(), ""));
			}
			TextView ecOrg_tv = (TextView)findViewById(R.Id.ecOrg_tv);
			if(ecOrg_tv != null){
				ecOrg_tv.setText(StringUtils.valueOrDefault(calendar.getEcOrg(), ""));
			 }
			TextView ecNextTime_tv = (TextView)findViewById(R.Id.ecNextTime_tv);
			if(ecNextTime_tv != null){
				ecNextTime_tv.setText(StringUtils.valueOrDefault(calendar.getEcNextTime(), ""));
			 }
			TextView ecMethod_tv = (TextView)findViewById(R.Id.ecMethod_tv);
			if(ecMethod_tv != null){
				ecMethod_tv.setText(StringUtils.valueOrDefault(calendar.getEcMethod(), ""));
			 }
			TextView ecEffect_tv = (TextView)findViewById(R.Id.ecEffect_tv);
			if(ecEffect_tv != null){
				ecEffect_tv.setText(StringUtils.valueOrDefault(calendar.getEcEffect(), ""));
			 }
			TextView ecFrequency_tv = (TextView)findViewById(R.Id.ecFrequency_tv);
			if(ecFrequency_tv != null){
				ecFrequency_tv.setText(StringUtils.valueOrDefault(calendar.getEcFrequency(), ""));
			 }
			TextView ecMeaning_tv = (TextView)findViewById(R.Id.ecMeaning_tv);
			if(ecMeaning_tv != null){
				ecMeaning_tv.setText(StringUtils.valueOrDefault(calendar.getEcMeaning(), ""));
			 }
			TextView ecReason_tv = (TextView)findViewById(R.Id.ecReason_tv);
			if(ecReason_tv != null){
				ecReason_tv.setText(StringUtils.valueOrDefault(calendar.getEcReason(), ""));
			 }
			
		}
	}

}
