/*
 * A click shows a pick-a-product toast only while no product is selected; otherwise it does
 * nothing.
 */
package me.gold.day.android.ui;

import android.view.View;

class ProductRequiredClickListener implements View.OnClickListener {
final OpenPositionActivity activity;

ProductRequiredClickListener(OpenPositionActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	if (activity.selectedOptional == null) {
		activity.showToast("请先选择一个商品");
	}

}

}
