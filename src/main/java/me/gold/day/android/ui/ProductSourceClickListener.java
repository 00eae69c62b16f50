/*
 * Makes the tapped row the current source. It moves the selected state from the old view to the
 * new one, records position and source in the activity, syncs the source adapter, and then loads
 * that source.
 */
package me.gold.day.android.ui;

import android.view.View;

class ProductSourceClickListener implements View.OnClickListener {
    final ProductManagerActivity.ProductManagerAdapter adapter;
    final int position;

    ProductSourceClickListener(ProductManagerActivity.ProductManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.activity.selectedView != null) {
            adapter.activity.selectedView.setSelected(false);
        }
        adapter.activity.selectedView = v;
        adapter.activity.selectedPosition = position;
        // Must be set before the loadSource call at the end, which reads it back from the
        // activity.
        adapter.activity.selectedSource = adapter.items.get(position).getSource();
        if (adapter.activity.selectedView != null) {
            adapter.activity.selectedView.setSelected(true);
        }
        adapter.activity.sourceAdapter.select(position);
        adapter.activity.loadSource(adapter.activity.selectedSource);
    }
}
