/*
 * Displays one news item passed in the "info" intent extra as a serialized NewsInfo. It shows the
 * title, an author line with the creation time, and the content. If the extra is missing, the
 * activity finishes instead.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.NewsInfo;

import java.util.Date;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.util.DateUtils;
import me.gold.day.android.ui.liveroom.util.StringUtils;

public class OiLSilverDetailActivity extends BaseActivity {
	String tag="OliSilverDetailActivity";
	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		this.setContentView(R.Layout.oilsilver_detail_activity);
		this.showInfo();
	}
	void showInfo(){
		NewsInfo info=(NewsInfo)this.getIntent().getSerializableExtra("info");
		// Finishing and returning here keeps all later view code from running on a null item.
		if(info==null){
			this.finish();
			return;
		}
		View backView=this.findViewById(R.Id.gobackView);
		if(backView!=null){
			backView.setOnClickListener(new OiLSilverCloseListener(this));
			
		}
		TextView title_tv=(TextView)this.findViewById(R.Id.title_tv);
		if(title_tv!=null){
			title_tv.setText("资讯");
		}
		TextView title=(TextView)this.findViewById(R.Id.title);
		if(title!=null){
			String n_title=StringUtils.nullToDefault(info.getNode_title(), "");
			title.setText(n_title);
		}
		
		TextView author=(TextView)this.findViewById(R.Id.author);
		if(author!=null){
			String auth=StringUtils.nullToDefault(info.getAuthor(), "");
			long created=info.getNode_created();
			// node_created is read as seconds and converted to milliseconds. For example,
			// 1,000,000,000 s becomes 1,000,000,000,000 ms. Since created is a long, the
			// multiplication does not overflow.
			Date date=new Date(created*1000);
			// The pattern uses Chinese year, month and day markers and a full-width colon between
			// hours and minutes.
			String time=DateUtils.format(date, "yyyy年MM月dd日 HH：mm");
			// The author line is "文/" plus the author, a space and the time; a missing author
			// becomes an empty string.
			author.setText("文/"+auth+" "+time);
		}
		TextView content=(TextView)this.findViewById(R.Id.content);
		if(content!=null){
			String contentStr=info.getContent();
			// Falls back from the content to the title, and then to an empty string, so the view
			// is never set to null.
			contentStr=StringUtils.nullToDefault(contentStr, StringUtils.nullToDefault(info.getNode_title(), ""));
			content.setText(contentStr);
		}
	
	}
	
}
