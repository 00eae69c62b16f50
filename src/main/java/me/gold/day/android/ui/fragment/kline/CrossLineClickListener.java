/*
 * On a tap away from any data point, this hides the cross-line overlay, hands indicator drawing
 * back to normChart and clears the entity info shown by productActivity.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import cn.calrenor.day.view.Candle;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class CrossLineClickListener implements View.OnClickListener {
    final KLineFragment owner;
    CrossLineClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        LiveRoomLog.d("KLineFragment","crossLineChart setOnClickListener---");
        // A tap near a point leaves the overlay as it is. Only a tap elsewhere restores
        // normChart's line, redraws it and passes nulls to clear the info.
        if(!owner.crossLineChart.isNearPoint()){
            owner.normChart.setDrawNormLine(true);
            owner.normChart.invalidate();
            owner.normChart.notifyEvent(owner.normChart);
            owner.crossLineChart.setVisibility(View.INVISIBLE);
            owner.productActivity.showEntityInfo((Candle) null, (String) null);
        }
        // The near flag is always reset, so each tap is judged afresh.
        owner.crossLineChart.setNear(false);
    }
}
