/*
 * Handles a tap on one item of the indicator type list. It moves the selection to the tapped view,
 * stores its position, and applies the indicator whose code sits at that position in the adapter's
 * cycles list.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
    final KLineFragment.KlineTypeAdapter adapter;
    final int position;

    IndicatorClickListener(KLineFragment.KlineTypeAdapter a, int position) {
        this.adapter = a;
        this.position = position;
    }

    public void onClick(View v) {
        // Only the previous view is deselected here; this method does not set the tapped view's
        // own selected state.
        if (this.adapter.fragment.selectedTypeView != null) {
            this.adapter.fragment.selectedTypeView.setSelected(false);
        }
        this.adapter.fragment.selectedTypeView = v;
        this.adapter.fragment.selectedTypeIndex = this.position;
        if (!(this.adapter.fragment.selectedTypeView == null || this.adapter.fragment.typeRecycler == null)) {
            this.adapter.fragment.typeRecycler.setSelectedPosition(this.position);
        }
        // Unlike the popup and dialog handlers, this applies the indicator even when it is already
        // active. A code matching none of the six only changes the selection.
        String indicatorCode = this.adapter.cycles.get(this.position).getCode();
        if (indicatorCode.equalsIgnoreCase("NORM_SMA")) {
            this.adapter.fragment.applySma();
        } else if (indicatorCode.equalsIgnoreCase("NORM_EMA")) {
            this.adapter.fragment.applyEma();
        } else if (indicatorCode.equalsIgnoreCase("NORM_BOLL")) {
            this.adapter.fragment.applyBoll();
        } else if (indicatorCode.equalsIgnoreCase("NORM_MACD")) {
            this.adapter.fragment.applyMacd();
        } else if (indicatorCode.equalsIgnoreCase("NORM_KDJ")) {
            this.adapter.fragment.applyKdj();
        } else if (indicatorCode.equalsIgnoreCase("NORM_RSI")) {
            this.adapter.fragment.applyRsi();
        }
    }
}
