/*
 * Handles a long press on the candle chart by switching it into crosshair mode. It turns off the
 * indicator line on normChart and shows crossLineChart with normChart's last x position, draw
 * offset and stick width, so the crosshair lines up with the drawn candles. It then asks the
 * cross-line chart for its selected candle and passes it to the product activity for display.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import cn.calrenor.day.view.Candle;
import cn.calrenor.day.view.view.BaseChart;

import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

class ChartLongPressListener implements View.OnLongClickListener {
    final KLineFragment fragment;

    ChartLongPressListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onLongClick(View v) {
        LiveRoomLog.log("KLineFragment", "unionCandleStickChart setOnLongClickListener--");
        this.fragment.normChart.setDrawNormLine(false);
        this.fragment.normChart.invalidate();
        this.fragment.normChart.notifyEvent((BaseChart) this.fragment.normChart);
        this.fragment.crossLineChart.setVisibility(View.VISIBLE);
        this.fragment.crossLineChart.setLastPositionX(this.fragment.normChart.getLastPositionX());
        this.fragment.crossLineChart.setDrawOffset(this.fragment.normChart.getDrawOffset());
        this.fragment.crossLineChart.setStickWidth(this.fragment.normChart.getStickWidth());
        this.fragment.crossLineChart.setGlineType("CLOSE_LINE_TYPE");
        this.fragment.crossLineChart.setShowBorderText(true);
        this.fragment.crossLineChart.invalidate();
        this.fragment.crossLineChart.notifyEvent((BaseChart) this.fragment.crossLineChart);
        Candle candle = this.fragment.crossLineChart.getSelectedEntity(true);
        // A missing candle, or a candle without a value, is shown with the placeholder "--";
        // otherwise null is passed in its place.
        if (candle == null || candle.getValue() == null) {
            this.fragment.productActivity.showEntityInfo(candle, "--");
        } else {
            this.fragment.productActivity.showEntityInfo(candle, null);
        }
        // Returning true marks the long click as consumed.
        return true;
    }
}
