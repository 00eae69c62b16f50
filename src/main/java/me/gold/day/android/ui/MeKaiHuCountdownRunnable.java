/*
 * Worker-thread half of the countdown drawn by MeKaiHuCountdownHandler.
 */
package me.gold.day.android.ui;

class MeKaiHuCountdownRunnable implements Runnable {
final MeKaiHuActivity activity;

MeKaiHuCountdownRunnable(MeKaiHuActivity activity) {
	this.activity = activity;
}

/**
 * Decrements once per second and posts message 10 until countingDown is cleared.
 */
public void run() {
	while (activity.countingDown) {
		// The decrement comes before the first post, so starting from 60 the button first shows
		// 59.
		activity.countdownSeconds--;
		activity.handler.sendEmptyMessage(10);
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
		}
	}
}

}
