/*
 * Clears the top indicator from the horizontal popup. The average line is turned off and the
 * chart's top type is reset to the fragment's current topNormType.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

import me.gold.day.android.tools.EventTracker;

class HorizontalClearClickListener implements View.OnClickListener {
    final KLineFragment owner;

    HorizontalClearClickListener(KLineFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        EventTracker.onEvent(owner.getActivity(), "kline_type_horizontal", "clear");
        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
        }
        owner.normChart.setShowAverageLine(false);
        owner.normChart.setTopNormType(owner.topNormType);
        // A visible cross-line overlay is hidden as well; an invisible or gone one is left as it
        // is.
        if (owner.crossLineChart.getVisibility() == View.VISIBLE) {
            owner.crossLineChart.setVisibility(View.INVISIBLE);
        }
    }
}
