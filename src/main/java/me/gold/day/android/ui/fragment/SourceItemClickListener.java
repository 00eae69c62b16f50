/*
 * Handles clicks on one item of OptionalFragment's goods adapter, fixed to that item's position.
 * When the item's source differs from currentCode, it moves the selection highlight, stores the
 * new position and code, and scrolls to the item. It then clears the last prices and syncs that
 * category. Clicking the current source does nothing.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

class  SourceItemClickListener implements View.OnClickListener {

	SourceItemClickListener(OptionalFragment.GoodsAdapter goodsadapter, int i) {
        outer = goodsadapter;
        position = i;
    }

    public void onClick(View view) {
        if (!outer.fragment.currentCode
				.equals(outer.goods.get(position).getSource())) {
			// There is no previous view on the first selection.
			if (outer.fragment.selectedView != null) {
				outer.fragment.selectedView.setSelected(false);
			}
			outer.fragment.selectedView = view;
			outer.fragment.selectedPosition = position;
			outer.fragment.currentCode = outer.goods.get(position).getSource();
			if (outer.fragment.selectedView != null) {
				outer.fragment.selectedView.setSelected(true);
			}
			outer.fragment.recyclerView.scrollToPosition(position);
			outer.fragment.optionalAdapter.clearLastPrices();
			outer.fragment.syncCategory(outer.fragment.currentCode);
		}
    }

    final OptionalFragment.GoodsAdapter outer;
    final int position;

}
