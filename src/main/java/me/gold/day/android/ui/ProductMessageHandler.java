/*
 * Refreshes the product screen on messages from a background fetch. Message 0 stops the left and
 * right cursor animations and refreshes. Message 1 refreshes and calls loadProducts with 1. Other
 * values are ignored.
 */
package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;

class ProductMessageHandler extends Handler {
    final ProductActivity activity;

    ProductMessageHandler(ProductActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 0 and 1 are the values OptionalFetchThread sends to the activity's handler.
            case 0:
                if (activity.leftCursor != null) {
                    activity.leftCursor.clearAnimation();
                }
                activity.refreshProducts();
                if (activity.rightCursor != null) {
                    activity.rightCursor.clearAnimation();
                }
                activity.refreshProducts();
                break;
            case 1:
                activity.refreshProducts();
                activity.loadProducts(1);
                break;
        }
    }
}
