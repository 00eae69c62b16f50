/*
 * Applies the indicator picked from the vertical dialog. Item 0 clears the top indicator, and
 * items 1 to 6 choose SMA, EMA, BOLL, MACD, KDJ and RSI; each choice is logged before it is acted
 * on.
 */
package me.gold.day.android.ui.fragment.kline;

import android.content.DialogInterface;
import android.view.View;

import me.gold.day.android.tools.EventTracker;

class VerticalIndicatorClickListener implements DialogInterface.OnClickListener {
    final KLineFragment owner;
    VerticalIndicatorClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Read before any case runs, so the top-indicator checks see the state from before this
        // tap.
        boolean showNorm = owner.normChart.isShowAverageLine();
        // Indexes outside 0 to 6 match no case and do nothing.
        switch (which) {
            // Clearing hides the average line, resets the chart's top type to the fragment's
            // topNormType and hides a visible cross-line overlay.
            case 0:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "clear");
                owner.normChart.setShowAverageLine(false);
                owner.normChart.setTopNormType(owner.topNormType);
                if (owner.crossLineChart.getVisibility() == View.VISIBLE) {
                    owner.crossLineChart.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "SMA");
                // A top indicator reapplies when the type differs or the line is hidden. For
                // example, topNormType NORM_SMA with the line shown makes item 1 only log the
                // event.
                if (!owner.topNormType.equalsIgnoreCase("NORM_SMA") || !showNorm) {
                    owner.normChart.setShowAverageLine(true);
                    owner.applySma();
                }

                break;
            case 2:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "EMA");
                if (!owner.topNormType.equalsIgnoreCase("NORM_EMA") || !showNorm) {
                    owner.normChart.setShowAverageLine(true);
                    owner.applyEma();
                }
                break;
            case 3:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "BOLL");
                if (!owner.topNormType.equalsIgnoreCase("NORM_BOLL") || !showNorm) {
                    owner.normChart.setShowAverageLine(true);
                    owner.applyBoll();
                }
                break;
            case 4:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "MACD");
                // Bottom indicators compare the type alone, so picking MACD while MACD is active
                // does nothing.
                if (!owner.bottomNormType.equalsIgnoreCase("NORM_MACD")) {
                    owner.applyMacd();
                }
                break;
            case 5:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "KDJ");
                // Same rule for KDJ: the average-line state is not consulted.
                if (!owner.bottomNormType.equalsIgnoreCase("NORM_KDJ")) {
                    owner.applyKdj();
                }
                break;
            case 6:
                EventTracker.onEvent(owner.getActivity(), "kline_type_vertical", "RSI");
                // Same rule for RSI: only a different bottom type triggers applyRsi.
                if (!owner.bottomNormType.equalsIgnoreCase("NORM_RSI")) {
                    owner.applyRsi();
                }
                break;
        }
    }
}
