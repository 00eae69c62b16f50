/*
 * On a tap in the minute chart, shows a short toast in the fragment's stored activity, asking the
 * user to switch to another period to view indicators.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;
import android.widget.Toast;

class IndicatorHintClickListener implements View.OnClickListener {
    final CurrentMinuteFragment fragment;

    IndicatorHintClickListener(CurrentMinuteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(fragment.activity, "请切换至其他周期查看指标！", Toast.LENGTH_SHORT).show();
    }
}
