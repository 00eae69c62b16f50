/*
 * Refreshes the activity's selected product from QuoteApi on a background thread. It then signals
 * the activity's handler with its type, sending type 0 at once and type 1 after retryDelay.
 */
package me.gold.day.android.ui;

import cn.calrenor.day.entity.Optional;
import me.gold.day.android.data.QuoteApi;

class OptionalFetchThread extends Thread {
    final ProductActivity activity;
    final int type;

    OptionalFetchThread(ProductActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void run() {
        try {
            Optional optional = QuoteApi.fetchOptional(this.activity.context, this.activity.selectedOptional);
            if (optional != null) {
                this.activity.selectedOptional = optional;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is sent even when the fetch threw or returned null, which leaves the old
        // product in place. Any other type value sends nothing.
        if (this.type == 0) {
            this.activity.handler.sendEmptyMessage(this.type);
        }
        if (this.type == 1) {
            this.activity.handler.sendEmptyMessageDelayed(this.type, this.activity.retryDelay);
        }
    }
}
