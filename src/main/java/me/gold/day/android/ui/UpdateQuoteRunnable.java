/*
 * Shows one fetched quote on the UI thread, but only once the polling runnable's refreshCount has
 * gone above zero.
 */
package me.gold.day.android.ui;

class UpdateQuoteRunnable implements Runnable {
    final QuoteRefreshRunnable parent;
    final String quote;

    UpdateQuoteRunnable(QuoteRefreshRunnable parent, String quote) {
        this.parent = parent;
        this.quote = quote;
    }

    public void run() {
        if (parent.activity.refreshCount > 0) {
            parent.activity.showQuote(quote);
        }
    }
}
