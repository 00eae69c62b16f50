/*
 * Fetches one calendar entry in the background and hands it to HomeCalendarDetailAct. The date and
 * id come from the activity's launching intent and are substituted into a request template. The
 * JSON reply is parsed into a CommonResponse. Back on the UI thread, the loading view is hidden
 * and either the data is bound or a toast is shown. Any exception or missing extra yields a null
 * response, which reaches the fixed failure toast.
 */
package me.gold.day.android.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.calrenor.day.entity.HomeCalendar;
import cn.calrenor.day.entity.response.CommonResponse;
import cn.calrenor.day.http.ResponseDecoder;

/**
 * 查看日历详情
 */
class CalendarDetailTask extends AsyncTask<Void, Void, CommonResponse<HomeCalendar>>
{
    private HomeCalendarDetailAct activity;

    CalendarDetailTask(HomeCalendarDetailAct activity) {
        this.activity = activity;
    }
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }
	
	protected void showDetail(CommonResponse<HomeCalendar> response) {
        super.onPostExecute(response);
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        // Binding needs both success and non-null data; anything else falls to the server's error
        // text if present, otherwise to the fixed message.
        if (response != null && response.isSuccess() && response.getData() != null) {
            activity.bindCalendar(response.getData());
        } else if (response != null && response.getErrorInfo() != null) {
            activity.showToast(response.getErrorInfo());
        } else {
            activity.showToast("数据获取失败！");
        }
    }

    @Override
    protected CommonResponse<HomeCalendar> doInBackground(Void... voids) {
        CommonResponse<HomeCalendar> response = null;
        try {
            final String date = activity.getIntent().getStringExtra("date");
			final String id = activity.getIntent().getStringExtra("id");
            // If either extra is absent, no request is sent and null is returned.
            if (date != null && id != null) {
                final String url = "http://api.host-one.example/news/predict/detail?date={date}&id={id}";
                String json = ResponseDecoder.getString(url.replace("{date}", date).replace("{id}", id));
                response = CommonResponse.fromJson(json, HomeCalendar.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(CommonResponse<HomeCalendar> homeCalendarCommonResponse) {
        showDetail(homeCalendarCommonResponse);
    }
}
