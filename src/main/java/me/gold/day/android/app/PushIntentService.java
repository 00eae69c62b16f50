/*
 * Handles push messages delivered through the Umeng base intent service. If the user's settings
 * have push enabled, it parses the JSON "body" extra into a UMessage, logs it, and passes it to
 * PushMessageHandler.
 */
package me.gold.day.android.app;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import cn.calrenor.day.config.UserSettings;
import me.gold.day.android.tools.PushMessageHandler;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

import org.json.JSONObject;

/**
 * 消息推送服务
 */
public class PushIntentService extends UmengBaseIntentService {
	private static final String TAG = "PushIntentService";

	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		LiveRoomLog.debug("PushIntentService","message is comming ");
		try {
			UserSettings us = UserSettings.getInstance(context);
			// Only handle the push when the current settings allow receiving it
			if (us.isPushEnabled()) {
				String message = intent.getStringExtra("body");
				// Malformed JSON in the "body" extra throws here. The catch below absorbs it, so
				// that push is silently dropped.
				UMessage msg = new UMessage(new JSONObject(message));
				LiveRoomLog.debug("PushIntentService","message=" + message);
				LiveRoomLog.debug("PushIntentService","custom=" + msg.custom);
				PushMessageHandler.handle(context, null, msg);
			}

		} catch (Exception e) {
			// Any failure, including the settings lookup, is only printed and never reaches the
			// service framework.
			e.printStackTrace();
		}

	}

}
