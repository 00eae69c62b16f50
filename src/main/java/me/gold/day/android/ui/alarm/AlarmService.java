/*
 * Polls stored price notices in the background and opens AlarmAlertActivity when a quote meets a
 * notice's condition. onCreate starts one thread running NoticeChecker, which calls checkNotices
 * every 20 seconds until onDestroy interrupts it. checkNotices therefore runs on that thread, not
 * the main thread. A notice whose createTime plus runTime has passed is saved as executed instead
 * of being checked.
 */
package me.gold.day.android.ui.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.calrenor.day.dao.CustomNoticeDao;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.Optional;

import java.util.List;

public class AlarmService extends Service {
	
	private CustomNoticeDao noticeDao;
	private CustomNotice notice;
	private OptionalDao quoteDao;
	private static final String TAG = "AlarmService";
	private Thread thread;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The database manager is initialised before the checker thread starts, so it is ready
		// ahead of the first checkNotices call.
		DatabaseManager.getInstance(this);
		thread = new Thread(new NoticeChecker(this));
		thread.start();
	}

	@Override
	public void onDestroy() {
		// Ends the checker, so a later onCreate starts the only one.
		thread.interrupt();
		super.onDestroy();
	}

	/**
	 * The DAOs are rebuilt on every pass, and the notice field ends up holding the last notice
	 * looked at.
	 */
	public void checkNotices() {
		noticeDao = new CustomNoticeDao(this);
		quoteDao = new OptionalDao(this);
		List<CustomNotice> notices = noticeDao.getNoticesModeZero();
		if(notices == null || notices.isEmpty()) {
			return;
		}
		for (int i = 0; i < notices.size(); i++) {
			notice = notices.get(i);
			String symbol = notice.getSymbol();
			long now = System.currentTimeMillis();
			// For example, createTime 1000 with runTime 60000 stays live while now is below 61000;
			// at now 70000 the notice is marked executed.
			if (notice.getCreateTime() + notice.getRunTime() > now) {// 时间未到
				Optional quote = quoteDao.getOptionalByTreaty(symbol);
				if (notice.getOritation() == 1) {// 大于
					// The newest quote is held as a string and parsed to a double for each
					// comparison. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
					// from a service context.
					if (Double.parseDouble(quote.getNewest()) > notice
							.getSetPrice()) {
						Intent intent = new Intent();
						intent.setClass(this, AlarmAlertActivity.class);
						intent.putExtra("id", notice.getId());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				} else if (notice.getOritation() == 2) {// 小于
					if (Double.parseDouble(quote.getNewest()) < notice
							.getSetPrice()) {
						Intent intent = new Intent();
						intent.setClass(this, AlarmAlertActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("id", notice.getId());
						startActivity(intent);
					}
				} else { // 等于
					// Only an exact double match fires here.
					if (Double.parseDouble(quote.getNewest()) == notice
							.getSetPrice()) {
						Intent intent = new Intent();
						intent.setClass(this, AlarmAlertActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("id", notice.getId());
						startActivity(intent);
					}
				}
			} else { // 已过期
				notice.setHostory(true);
				noticeDao.updateNotice(notice);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
}
