/*
 * Opens the fragment's indicator selection dialog on click; it keeps no state of its own.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final KLineFragment fragment;
    ToggleClickListener(KLineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.showIndicatorDialog();
    }
}
