/*
 * Writes the time of the candle under the crosshair into both info text views, formatted as
 * month-day hour:minute after a fixed label.
 */
package me.gold.day.android.ui.fragment.kline;

import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.view.DKCandleStickChart;

import java.util.Date;

import me.gold.day.android.ui.liveroom.util.DateUtils;

class CrossHairTimeListener implements DKCandleStickChart.OnCandleSelectedListener {
    final KLineFragment fragment;

    CrossHairTimeListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onCandleSelected(Candle candle) {
        // Skips a null candle, a zero time, and a fragment that is detached or has no activity,
        // since the views are looked up through the activity.
        if (candle != null && candle.getTime() != 0L && this.fragment.isAdded() && this.fragment.getActivity() != null) {
            TextView dkInfoTv = (TextView) this.fragment.getActivity().findViewById(R.Id.dkinfo_tv);
            TextView portTextView = (TextView) this.fragment.getActivity().findViewById(R.Id.landdkinfo_tv);
            String dateStr = "当前信号时间：" + DateUtils.format(new Date(candle.getTime()), "MM-dd HH:mm");
            // Either view may be absent from the current layout, so each is set only when found.
            if (dkInfoTv != null) {
                dkInfoTv.setText(dateStr);
            }
            if (portTextView != null) {
                portTextView.setText(dateStr);
            }
        }
    }
}
