/*
 * Shows a single news item in a header above an otherwise empty list. initViews sets up a
 * pull-to-refresh list with both pull directions turned off and inflates a header that starts
 * hidden. It attaches the header and an adapter over an empty list. loadNews starts NewsDetailTask
 * with this activity, and bindNews fills the header's avatar, nickname, time and text. The two
 * refresh callbacks are empty.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.HomeNews;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.gold.day.android.adapter.HomeCalendarAdapter;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.ui.liveroom.util.StringUtils;
import me.gold.day.android.view.CircleImageView;

public class HomeNewsDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

	String tag = "HomeNewsDetailActivity";
	PullToRefreshListView refreshList = null;
	ListView listView = null;
	View headerView = null;

	View loadingView = null;
	HomeNewsDetailActivity self = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.Layout.act_home_news_detail);
		initViews();
		loadNews();
	}

	void initViews() {
		setTitleText("详情");
		refreshList = (PullToRefreshListView) findViewById(R.Id.pull_refresh_list);
		refreshList.setOnRefreshListener(this);
		// Pull-up loading and pull-down refresh are both turned off, matching the empty refresh
		// callbacks.
		refreshList.setPullLoadEnabled(false);
		refreshList.setPullRefreshEnabled(false);
		listView = refreshList.getRefreshableView();
		listView.setVisibility(View.VISIBLE);
		listView.setDividerHeight(0);
		loadingView = findViewById(R.Id.loadingView);
		headerView = View.inflate(self, R.Layout.home_news_detail_header, null);
		// The header starts hidden, and bindNews does not change its visibility.
		headerView.setVisibility(View.GONE);
		// The header is added before setAdapter; older Android versions throw
		// IllegalStateException when a header is added after an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(new HomeCalendarAdapter(self, 0, new ArrayList<>()));
	}


	/**
	 * A null item leaves the header untouched. Views are looked up inside headerView rather than
	 * the activity layout, and each one is null-checked.
	 */
	void bindNews(HomeNews news) {
		if (news != null) {
			CircleImageView userIcon = (CircleImageView) headerView.findViewById(R.Id.user_icon);
			TextView title_tv =  (TextView) headerView.findViewById(R.Id.title_tv);
			TextView time_tv =  (TextView) headerView.findViewById(R.Id.time_tv);
			TextView content_tv =  (TextView) headerView.findViewById(R.Id.content_tv);
			if (userIcon != null) {
				// The avatar URL is loaded by the shared ImageLoader, using display options built
				// from the liveroom_icon_person drawable.
				ImageLoader.getInstance().displayImage(news.getAvatarUrl(), userIcon,
						ImageOptionsFactory.create(self, R.Drawable.liveroom_icon_person));
			}
			if(title_tv != null){
				title_tv.setText(StringUtils.valueOrDefault(news.getNickName(),""));
			}
			
			if(time_tv != null){
				time_tv.setText(StringUtils.valueOrDefault(news.getCreateTime(),""));
			}
			if(content_tv != null){
				content_tv.setText(StringUtils.valueOrDefault(news.getText(),""));
			}
		}
	}

		@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

	/**
	 * onCreate calls this after initViews, which creates the headerView that bindNews
	 * reads.
	 */
	void loadNews() {
		new NewsDetailTask(this).execute("");
	}

}
