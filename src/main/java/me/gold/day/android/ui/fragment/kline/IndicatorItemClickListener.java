/*
 * Handles a tap on one indicator row. Selection state on the fragment moves to this row, then the
 * row's code picks which apply method runs.
 */
package me.gold.day.android.ui.fragment.kline;

import android.view.View;

/**
 * Item click in the indicator list. position indexes holder.cycles.
 */
class IndicatorItemClickListener implements View.OnClickListener {
    final KLineFragment.KlineTypeAdapter holder;
    final int position;

    IndicatorItemClickListener(KLineFragment.KlineTypeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // Only the previous view is deselected here. The tapped view and index are stored so that
        // the next tap can deselect it.
        if (holder.fragment.selectedTypeView != null) {
            holder.fragment.selectedTypeView.setSelected(false);
        }
        holder.fragment.selectedTypeView = view;
        holder.fragment.selectedTypeIndex = position;
        // The recycler is told the new position only when the recycler exists.
        if (holder.fragment.selectedTypeView != null && holder.fragment.typeRecycler != null) {
            holder.fragment.typeRecycler.setSelectedPosition(position);
        }
        // Codes compare ignoring case. With no check against the current type, tapping the active
        // indicator applies it again, and an unknown code changes only the selection.
        String indicator = holder.cycles.get(position).getCode();
        if (indicator.equalsIgnoreCase("NORM_SMA")) {
            // 均线
            holder.fragment.applySma();
        } else if (indicator.equalsIgnoreCase("NORM_EMA")) {
            // EMA
            holder.fragment.applyEma();
        } else if (indicator.equalsIgnoreCase("NORM_BOLL")) {
            // BOLL
            holder.fragment.applyBoll();
        } else if (indicator.equalsIgnoreCase("NORM_MACD")) {
            // MACD
            holder.fragment.applyMacd();
        } else if (indicator.equalsIgnoreCase("NORM_KDJ")) {
            // KDJ
            holder.fragment.applyKdj();
        } else if (indicator.equalsIgnoreCase("NORM_RSI")) {
            // RSI
            holder.fragment.applyRsi();
        }
    }
}
