package me.gold.day.android.ui;

class TianjingKlinePollThread implements Runnable {
	final PortOptional4TianjingActivity activity;
	TianjingKlinePollThread(PortOptional4TianjingActivity activity) { this.activity = activity;	}
	public void run() {
		String result;
		// Loops until polling is cleared, sleeping pollInterval after each fetch and post.
		while (activity.polling) {
			if (!activity.visible) {
				continue;
			}
			result = activity.fetchQuote();
			activity.runOnUiThread(new TianjingQuoteUpdater(this, result));
			activity.pollCount++;
			try {
				Thread.sleep(activity.pollInterval);
			} catch (Exception e) {
			}
		}
	}
}
