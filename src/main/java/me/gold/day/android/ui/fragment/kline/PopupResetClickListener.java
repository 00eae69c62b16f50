/*
 * Opens the fragment's indicator dialog on click; the clicked view is not used.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

class PopupResetClickListener implements View.OnClickListener {
    final KLineFragment fragment;

    PopupResetClickListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.showIndicatorDialog();
    }
}
