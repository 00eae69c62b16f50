/*
 * Applies the choice made in the indicator dialog, where which is the tapped item's position.
 * Position 0 clears the top overlay, 1 to 3 select SMA, EMA or BOLL on the top chart, and 4 to 6
 * select MACD, KDJ or RSI for the bottom indicator. Each choice is recorded as an event. An
 * indicator is applied only when it differs from the current one, so tapping the active item
 * records the event and changes nothing else.
 */
package me.gold.day.android.ui.fragment.kline;

import android.content.DialogInterface;
import android.view.View;

import me.gold.day.android.tools.EventTracker;

class TopNormDialogListener implements DialogInterface.OnClickListener {
    final KLineFragment fragment;

    TopNormDialogListener(KLineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This is read before any change, so it reflects whether the average line was showing when
        // the item was tapped.
        boolean isTopShow = this.fragment.normChart.isShowAverageLine();
        // The case numbers must follow the item order in the dialog; any other position is
        // ignored.
        switch (which) {
            case 0:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "clear");
                this.fragment.normChart.setShowAverageLine(false);
                // After the line is hidden, the current topNormType is handed back to the chart,
                // and a visible cross line is hidden as well.
                this.fragment.normChart.setTopNormType(this.fragment.topNormType);
                if (this.fragment.crossLineChart.getVisibility() == View.VISIBLE) {
                    this.fragment.crossLineChart.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 1:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "SMA");
                // A top overlay is reapplied when another overlay is active or the line is hidden.
                // For example, choosing SMA while SMA is current but hidden turns the line back on
                // and reapplies it.
                if (!this.fragment.topNormType.equalsIgnoreCase("NORM_SMA") || !isTopShow) {
                    this.fragment.normChart.setShowAverageLine(true);
                    this.fragment.applySma();
                    return;
                }
                return;
            case 2:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "EMA");
                if (!this.fragment.topNormType.equalsIgnoreCase("NORM_EMA") || !isTopShow) {
                    this.fragment.normChart.setShowAverageLine(true);
                    this.fragment.applyEma();
                    return;
                }
                return;
            case 3:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "BOLL");
                if (!this.fragment.topNormType.equalsIgnoreCase("NORM_BOLL") || !isTopShow) {
                    this.fragment.normChart.setShowAverageLine(true);
                    this.fragment.applyBoll();
                    return;
                }
                return;
            case 4:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "MACD");
                if (!this.fragment.bottomNormType.equalsIgnoreCase("NORM_MACD")) {
                    this.fragment.applyMacd();
                    return;
                }
                return;
            case 5:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "KDJ");
                if (!this.fragment.bottomNormType.equalsIgnoreCase("NORM_KDJ")) {
                    this.fragment.applyKdj();
                    return;
                }
                return;
            case 6:
                EventTracker.onEvent(this.fragment.getActivity(), "kline_type_vertical", "RSI");
                if (!this.fragment.bottomNormType.equalsIgnoreCase("NORM_RSI")) {
                    this.fragment.applyRsi();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
