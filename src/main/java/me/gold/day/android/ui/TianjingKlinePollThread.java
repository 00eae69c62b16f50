package me.gold.day.android.ui;

class TianjingKlinePollThread implements Runnable {
	final PortOptional4TianjingActivity activity;
	TianjingKlinePollThread(PortOptional4TianjingActivity activity) { this.activity = activity;	}
	public void run() {
		String result;
		// Loops until running is cleared, sleeping refreshInterval after each fetch and post.
		while (activity.running) {
			if (!activity.refreshing) {
				continue;
			}
			result = activity.fetchQuoteText();
			activity.runOnUiThread(new TianjingQuoteUpdater(this, result));
			activity.refreshCount++;
			try {
				Thread.sleep(activity.refreshInterval);
			} catch (Exception e) {
			}
		}
	}
}
