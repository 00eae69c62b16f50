/*
 * Detail screen for one live news item. onCreate sets the layout, looks up the views, then fills
 * them from the launching intent's extras. The "time" extra is read as seconds since the epoch and
 * shown as a full date and time. The "content" extra is decoded by CryptoUtil and rendered as
 * HTML.
 */
package me.gold.day.android.ui.fragment.news.live;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import cn.calrenor.day.api.R;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;
import me.gold.day.android.ui.liveroom.util.DateUtils;
import me.gold.day.android.ui.liveroom.util.StringUtils;

public class ShowLiveActivity  extends BaseActivity {
	
	private TextView timeView,titleView,contentView;
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.Layout.show_live_info);
		initViews();
		showContent();
	}
	private void showContent() {
		// getExtras returns null when the intent carries no extras, and the next line then throws,
		// so the screen must be started with extras.
		Bundle extras = getIntent().getExtras();
	    String content = extras.getString("time");
	    String time = extras.getString("content");
	    // LiveItemClickListener sets no "title", so when opened from there the title view shows an
	    // empty string.
	    String title = getIntent().getStringExtra("title");
	   
	    setTitleText("新闻详情");
	    
	    if(titleView != null){
	    	titleView.setText(StringUtils.defaultIfNull(title, ""));
	    }
	    if(timeView != null){
	    	// A blank or unparsable timestamp hides the time view instead of showing empty text.
	    	if(content != null && content.trim().length() != 0){
	    		try {
		    		Date date = new Date(Long.parseLong(content) * 1000);
		    		String formatted = DateUtils.format(date, "yyyy-MM-dd HH:mm:ss");
					timeView.setText(formatted); 
				} catch (Exception e) {
					e.printStackTrace();
					timeView.setVisibility(View.GONE);
				}
	    		
	    	}else{
	    		timeView.setVisibility(View.GONE);
	    	}
	    }
	    if(contentView != null){
	    	contentView.setText(Html.fromHtml(StringUtils.defaultIfNull(CryptoUtil.decodeContent(time), "")));
	    }
	    
		
	}
	
	
	private void initViews(){
		titleView = (TextView) findViewById(R.Id.tv_title);
		timeView = (TextView) findViewById(R.Id.tv_time);
		contentView = (TextView) findViewById(R.Id.tv_content);
		
	}

}
