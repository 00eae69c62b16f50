package me.gold.day.android.ui.alarm;

class NoticeChecker implements Runnable {
	final AlarmService service;

	NoticeChecker(AlarmService alarmService) {
		service = alarmService;
	}

	public void run() {
		// The loop ends when the service interrupts it on destroy.
		do {
			service.checkNotices();
			try {
				Thread.sleep(20000L);
			} catch (InterruptedException e) {
				return;
			}
		} while (true);
	}
}
