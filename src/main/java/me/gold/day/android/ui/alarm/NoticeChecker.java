package me.gold.day.android.ui.alarm;

class NoticeChecker implements Runnable {
	final AlarmService service;

	NoticeChecker(AlarmService alarmService) {
		service = alarmService;
	}

	public void run() {
		// This loop never exits. An interrupted sleep is ignored and checking continues.
		do {
			service.checkNotices();
			try {
				Thread.sleep(20000L);
			} catch (Exception e) {
			}
		} while (true);
	}
}
