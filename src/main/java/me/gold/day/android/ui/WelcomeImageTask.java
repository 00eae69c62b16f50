/*
 * Fetches the welcome-screen image details in the background and keeps a local copy current. Only
 * when the reply's code is 0 are data.url and data.updatedTime read. updatedTime is compared with
 * the key saved in the cache_img preferences, and the activity refreshes the image unless both
 * keys exist and match. The new key is then stored, the image is saved locally, and elapsed times
 * since startTime are logged.
 */
package me.gold.day.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONObject;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.common.NetworkClient;

/**
 * 欢迎页图片加载异步任务类
 *
 */
class WelcomeImageTask extends AsyncTask<String, Object, String> {

    private long startTime;
	
	private LoadingActivity activity;
	
	WelcomeImageTask(LoadingActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}
	
	@Override
	protected String doInBackground(String... urls) {
		String lastLoadBg = null;
		try {
			String result = NetworkClient.request(activity.self, urls[0]);
			LiveRoomLog.log(activity.TAG, "take time getStringFromGet  " + (System.currentTimeMillis() - startTime));
			if (result != null) {
				JSONObject json = new JSONObject(result);
				String imgUrl = null;
				String currentImgCacheKey = null;
				if (json.has("code")) {
					int errorCode = json.getInt("code");
					if (errorCode == 0) {
						if (json.has("data")) {
							JSONObject jsonData = json.getJSONObject("data");
							if (jsonData.has("url")) {
								imgUrl = jsonData.getString("url");
							}
							if (jsonData.has("updatedTime")) {
								currentImgCacheKey = jsonData.getString("updatedTime");
							}
						}
					} 
				} 
				
				LiveRoomLog.log(activity.TAG, "currentImgCacheKey=" + currentImgCacheKey + "  imgUrl=" + imgUrl);
				
				SharedPreferences settings = activity.self.getSharedPreferences("cache_img",Context.MODE_PRIVATE);
				String lastImgCacheKey = settings.getString("welcom_img_cachekey", null);
				// Example: if the saved and current keys are the same string, there is no refresh;
				// if either is null, as on a first run, the image is refreshed.
				boolean needRefresh = true;
				if (lastImgCacheKey != null && currentImgCacheKey != null) {
					if (lastImgCacheKey.equals(currentImgCacheKey)) {
						needRefresh = false;
					}
				}
				
				if (needRefresh) {
					activity.refreshImage(activity.self, imgUrl);
				}
				
				// The current key is stored even when null, which removes the saved one and forces
				// a refresh on the next run.
				settings.edit().putString("welcom_img_cachekey", currentImgCacheKey).commit();
				
				// The empty string marks a handled reply or exception; null is returned only when
				// the request gave no reply.
				lastLoadBg = "";
				boolean saveResult = activity.saveImage(activity.self, imgUrl, "WELOCME_LOCAL_FILE_NAME");
				LiveRoomLog.log(activity.TAG, "take time getStringFromGet and save bg " + (System.currentTimeMillis() - startTime));
				LiveRoomLog.log(activity.TAG, "is saved " + saveResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastLoadBg = "";
		}
		return lastLoadBg;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}

}
