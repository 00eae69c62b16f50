/*
 * Runs on its own thread and writes NaviActivity.showNews from there, so readers on the UI thread
 * see the value only after the request returns. Nothing happens for other channels, and every
 * failure is printed and swallowed, which also leaves showNews unchanged.
 */
package me.gold.day.android.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.helper.JsonUtils;
import me.gold.day.android.service.ApiSigner;
import me.gold.day.android.ui.liveroom.util.DateUtils;
import me.gold.day.android.ui.liveroom.common.NetworkClient;

/**
 * For some market channels and before a cutoff date, asks the server whether news is enabled.
 */
class NewsEnableChecker extends Thread {
final NaviActivity activity;

NewsEnableChecker(NaviActivity activity) {
	this.activity = activity;
}

@Override
public void run() {
	try {
		List<String> noNews = new ArrayList<String>();
		noNews.add(activity.activity.getResources().getString(R.String.market_baidu));
		noNews.add(activity.activity.getResources().getString(R.String.market_taobao));
		noNews.add(activity.activity.getResources().getString(R.String.market_huawei));

		String channel = UserSettings.getInstance(activity.activity).getChannel();
		long now = System.currentTimeMillis();
		long noNewsTill = DateUtils.toMillis("2015-07-20 00:00:00");
		// A positive difference means the current time is still before the cutoff; once it has
		// passed, the server is not asked.
		if (noNews.contains(channel) && noNewsTill - now > 0) {
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("t", "" + System.currentTimeMillis());
			// The signature is computed while the ordered map holds only "t"; "auth" is appended
			// afterwards, so it is not part of the signed input.
			String auth = ApiSigner.signParams(activity.activity, params);
			params.put("auth", auth);
			String respString = NetworkClient.request(activity.activity, "http://content.example/user/news/enable", params);
			// A null response skips the update, keeping whatever showNews held before.
			if (respString != null) {
				JSONObject jObject = new JSONObject(respString);
				activity.showNews = JsonUtils.getBoolean(jObject, "success", true);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
