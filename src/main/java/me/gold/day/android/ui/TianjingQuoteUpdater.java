/*
 * Posted to the UI thread by the poll loop; shows its fetched quote only while refreshCount is
 * positive.
 */
package me.gold.day.android.ui;

class TianjingQuoteUpdater implements Runnable {
	final TianjingKlinePollThread poller;
	final String quote;
	TianjingQuoteUpdater(TianjingKlinePollThread poller, String quote) {
		this.poller = poller;
		this.quote = quote;
	}
	public void run() {
		if (poller.activity.refreshCount > 0) {
			poller.activity.showQuote(quote);
		}
	}
}
