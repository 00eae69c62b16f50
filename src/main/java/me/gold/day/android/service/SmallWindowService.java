/*
 * Adds a non-focusable overlay window in the top-right corner that lists the enabled watchlist
 * quotes, and refreshes it in a loop. Each round fetches quotes on a new thread, hands the result
 * back to the main thread, updates the adapter and schedules the next round after the user's
 * refresh interval. The running flag ties this loop to the service lifecycle: onCreate sets it and
 * starts the first round, and onDestroy clears it and removes the window. A fetch still in flight
 * when the service stops therefore does not reschedule.
 */
package me.gold.day.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.Optional;

import java.util.List;

import me.gold.day.android.adapter.OptionalRateAdapter;
import me.gold.day.android.data.QuoteApi;

/**
 * 行情悬浮窗：在其它界面之上显示自选的最新报价，按刷新间隔更新；设置按钮切换为选择置顶的行情，
 * 关闭按钮关掉悬浮窗
 */
public class SmallWindowService extends Service {

    private WindowManager windowManager;
    private View windowView;
    OptionalRateAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    /**
     * Toggled by the settings button and handed to the adapter; it starts false.
     */
    private boolean radioMode;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Context context = SmallWindowService.this;
                    List<Optional> quotes;
                    try {
                        // The network call runs off the main thread; an ApiRequestException leaves
                        // quotes null.
                        quotes = QuoteApi.refreshOptionals(context, new OptionalDao(context).getEnabledOptionals());
                    } catch (ApiRequestException e) {
                        quotes = null;
                    }
                    final List<Optional> fresh = quotes;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (running) {
                                // On failure the old rows stay on screen, but the next round is
                                // still scheduled, so polling goes on.
                                if (fresh != null) {
                                    adapter.setData(fresh);
                                }
                                // The interval is read anew every round, so a changed setting
                                // takes effect from the next refresh.
                                handler.postDelayed(refresh, UserSettings.getInstance(context).getRefreshInterval());
                            }
                        }
                    });
                }
            }).start();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowView = LayoutInflater.from(this).inflate(R.Layout.small_window_view, null);
        adapter = new OptionalRateAdapter(this, new OptionalDao(this).getEnabledOptionals());
        ((ListView) windowView.findViewById(R.Id.small_window_list_fragment)).setAdapter(adapter);
        windowView.findViewById(R.Id.small_window_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioMode = !radioMode;
                adapter.setRadioMode(radioMode);
                adapter.notifyDataSetChanged();
            }
        });
        windowView.findViewById(R.Id.small_window_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the saved enabled setting first; stopSelf then leads to onDestroy, which
                // removes the overlay.
                UserSettings.getInstance(SmallWindowService.this).setSmallWindowEnabled(false);
                stopSelf();
            }
        });
        // Android 8 and later require TYPE_APPLICATION_OVERLAY for app overlays, while older
        // versions use TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input to the window underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(windowView, params);
        running = true;
        handler.post(refresh);
    }

    @Override
    public void onDestroy() {
        running = false;
        // Drops a round still waiting out its delay; a round already on a worker thread is stopped
        // by the cleared flag instead.
        handler.removeCallbacks(refresh);
        windowManager.removeView(windowView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when it is started.
        return null;
    }
}
