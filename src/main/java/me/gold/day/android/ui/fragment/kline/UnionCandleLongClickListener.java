/*
 * Turns a long press on the candle chart into cross-line mode. normChart stops drawing its
 * indicator line, and crossLineChart appears at normChart's last X position with the close-line
 * type and border text.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import cn.calrenor.day.view.Candle;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class UnionCandleLongClickListener implements View.OnLongClickListener {
    final KLineFragment fragment;
    UnionCandleLongClickListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        LiveRoomLog.d("KLineFragment","unionCandleStickChart setOnLongClickListener--");
        fragment.normChart.setDrawNormLine(false);
        fragment.normChart.invalidate();
        fragment.normChart.notifyEvent(fragment.normChart);

        // Position, offset and stick width come from normChart so the overlay matches the candles
        // it covers.
        fragment.crossLineChart.setVisibility(View.VISIBLE);
        fragment.crossLineChart.setLastPositionX(fragment.normChart.getLastPositionX());
        fragment.crossLineChart.setDrawOffset(fragment.normChart.getDrawOffset());
        fragment.crossLineChart.setStickWidth(fragment.normChart.getStickWidth());
        fragment.crossLineChart.setGlineType("CLOSE_LINE_TYPE");
        fragment.crossLineChart.setShowBorderText(true);
        fragment.crossLineChart.invalidate();
        fragment.crossLineChart.notifyEvent(fragment.crossLineChart);
        // The selected candle is read only after the overlay has been set up. A null candle, or
        // one without a time, sends "--" instead of null as the second argument.
        Candle candle = fragment.crossLineChart.getSelectedEntity(true);
        if (candle != null && candle.getTime() != null) {
            //调用函数对线上信息进行实时更新
            fragment.productActivity.showEntityInfo( candle ,null);
        } else {
            fragment.productActivity.showEntityInfo( candle, "--");
        }

        // Returning true consumes the long press.
        return true;
    }
}
