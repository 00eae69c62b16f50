/*
 * Runs off the UI thread to decide whether LoadingActivity should show news. It makes a request
 * only when the saved channel matches one of three market channel strings from resources and the
 * current time is still before a fixed cutoff. The request sends a timestamp plus a signature
 * computed over it. The reply's success flag, true when the key is absent, is written to
 * activity.showNews. With no reply, or on any exception, showNews keeps whatever value it already
 * held.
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
import me.gold.day.android.ui.liveroom.common.NetworkClient;
import me.gold.day.android.ui.liveroom.util.DateUtils;

class ChannelCheckThread extends Thread
{
	private LoadingActivity activity;
	
	ChannelCheckThread(LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
        try {
            final List<String> list = new ArrayList<String>();
            list.add(activity.self.getResources().getString(R.String.market_baidu));
            list.add(activity.self.getResources().getString(R.String.market_taobao));
            list.add(activity.self.getResources().getString(R.String.market_huawei));
            final String channel = UserSettings.getInstance(activity.self).getChannel();
            final long currentTimeMillis = System.currentTimeMillis();
            final long cutoff = DateUtils.toMillis("2015-07-20 00:00:00");
            if (list.contains(channel) && cutoff - currentTimeMillis > 0L) {
                final Map<String, String> map = new LinkedHashMap<String, String>();
                map.put("t", "" + System.currentTimeMillis());
                // At this call the map holds only t, so the signature is computed over the
                // timestamp alone and auth is added afterwards.
                map.put("auth", ApiSigner.signParams(activity.self, map));
                String result = NetworkClient.getStringWithParams(activity.self, "http://api.host-two.example/user/news/enable", map);
                if (result != null) {
                    final JSONObject config = new JSONObject(result);
                    this.activity.showNews = JsonUtils.getBoolean(config, "success", true);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
