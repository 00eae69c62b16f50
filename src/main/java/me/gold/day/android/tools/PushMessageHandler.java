/*
 * Turns a push message into a system notification. On Android 8 and later it first registers the
 * "push" channel, then picks a target screen, wraps it in a PendingIntent and posts the
 * notification under a time-based id.
 */
package me.gold.day.android.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.umeng.message.entity.UMessage;

import cn.calrenor.day.api.R;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.WebActivity;

/**
 * 推送消息显示为通知；自定义内容是网址时点开该网页，否则打开主页
 */
public class PushMessageHandler {

    static final String CHANNEL = "push";

    public static void handle(Context context, Object extra, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs for every message; registering an existing channel id again does not
            // create a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.String.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Any custom text starting with "http", https included, opens that page with the message
        // title; missing or other custom text opens the main screen.
        Intent open = msg.custom != null && msg.custom.startsWith("http")
                ? new Intent(context, WebActivity.class).putExtra("url", msg.custom).putExtra("title", msg.title)
                : new Intent(context, MainActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(R.Drawable.app_icon).setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // The low bits of the current time serve as the id, so each message normally gets its own
        // notification instead of replacing the previous one.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
