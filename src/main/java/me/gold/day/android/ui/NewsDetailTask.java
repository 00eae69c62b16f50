/*
 * Loads one important news item in the background for HomeNewsDetailActivity. The id extra from
 * the launching intent fills the request template, and the JSON reply is parsed into a
 * CommonResponse. On the UI thread the loading view is hidden. A successful reply with data
 * reveals the header and binds the news, while a successful empty reply shows a toast.
 */
package me.gold.day.android.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.calrenor.day.entity.HomeNews;
import cn.calrenor.day.entity.response.CommonResponse;
import cn.calrenor.day.http.ResponseDecoder;

/**
 * 新闻详情异步任务
 */
class NewsDetailTask extends AsyncTask<String, Void, CommonResponse<HomeNews>>
{
	private HomeNewsDetailActivity activity;
	
	NewsDetailTask(HomeNewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }
	
	protected void showNews(CommonResponse<HomeNews> rs) {
        super.onPostExecute(rs);
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        // A null or unsuccessful response ends here silently, with only the loading view hidden.
        if (rs != null && rs.isSuccess()) {
            if (rs.getData() != null) {
                activity.headerView.setVisibility(View.VISIBLE);
                activity.bindNews(rs.getData());
            } else {
                activity.showToast("暂无数据！");
            }
        }
    }
	
	@Override
    protected CommonResponse<HomeNews> doInBackground(String... strings) {
        try {
            final String url = "http://api.host-one.example/news/portal/important/{id}";
            final String id = activity.getIntent().getStringExtra("id");
            // A missing id extra makes replace throw, and the catch turns that into a null result.
            String responseJson = ResponseDecoder.getString(url.replace("{id}", id));
            CommonResponse<HomeNews> rs = CommonResponse.fromJson(responseJson, HomeNews.class);
            if (rs != null) {
                return rs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(CommonResponse<HomeNews> homeNewsCommonResponse) {
        showNews(homeNewsCommonResponse);
    }
}
