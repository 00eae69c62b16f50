/*
 * Ends cross-line mode when a tap lands away from a data point. normChart draws its indicator line
 * again, the overlay becomes invisible and productActivity gets nulls so its entity info clears.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import cn.calrenor.day.view.Candle;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class CrossLineToggleClickListener implements View.OnClickListener {
    final KLineFragment owner;
    CrossLineToggleClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        LiveRoomLog.d("KLineFragment", "crossLineChart setOnClickListener---");
        // Taps near a point keep the overlay and the shown info.
        if(!owner.crossLineChart.isNearPoint()){
            owner.normChart.setDrawNormLine(true);
            owner.normChart.invalidate();
            owner.normChart.notifyEvent(owner.normChart);
            owner.crossLineChart.setVisibility(View.INVISIBLE);
            owner.productActivity.showEntityInfo((Candle) null, (String) null);
        }
        // Cleared after every tap, whether or not the overlay was hidden, so the next tap is
        // checked on its own.
        owner.crossLineChart.setNear(false);
    }
}
