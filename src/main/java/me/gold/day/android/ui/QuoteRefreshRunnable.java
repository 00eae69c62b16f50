package me.gold.day.android.ui;

class QuoteRefreshRunnable implements Runnable {
    final PortOptionalActivity activity;

    QuoteRefreshRunnable(PortOptionalActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Polls the quote text and posts it to the UI thread while refreshing is enabled
        while (activity.running) {
            if (activity.refreshing) {
                final String text = activity.fetchQuoteText();
                activity.runOnUiThread(new UpdateQuoteRunnable(this, text));
                // UpdateQuoteRunnable only displays quotes once this count is above zero.
                activity.refreshCount++;
                try {
                    // refreshInterval is reread on every pass, so a changed interval applies from
                    // the next fetch.
                    Thread.sleep(activity.refreshInterval);
                } catch (Exception e) {
                }
            }
        }
    }
}
