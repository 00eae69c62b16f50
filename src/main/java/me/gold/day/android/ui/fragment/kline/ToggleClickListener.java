package me.gold.day.android.ui.fragment.kline;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final KLineChartFragment fragment;
    ToggleClickListener(KLineChartFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Every tap opens the indicator dialog, with no state checked first.
        fragment.showIndicatorDialog();
    }
}
