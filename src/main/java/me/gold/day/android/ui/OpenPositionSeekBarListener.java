/*
 * Drives the amount field from the seek bar: the bar position picks a share of the balance, which
 * is converted to whole hands of the selected product and shown with its cost as the bar's text.
 */
package me.gold.day.android.ui;

import android.widget.SeekBar;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.util.DensityUtils;

class OpenPositionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
final OpenPositionActivity activity;

OpenPositionSeekBarListener(OpenPositionActivity activity) {
	this.activity = activity;
}

@Override
public void onStopTrackingTouch(SeekBar seekBar) {

}

@Override
public void onStartTrackingTouch(SeekBar seekBar) {
	if (activity.selectedOptional == null) {
		activity.showToast("请先选择一个商品");
	}
}

@Override
public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	try {
		// Share of the balance: progress 50 on a max of 100 with balance 10000 gives 5000.
		float seekToRatio = 1.0f * progress * UserSettings.getInstance(activity).getBalance() / activity.amountSeekBar.getMax();
		String price = null;
		if (activity.selectedOptional != null) {
			if (activity.isBuy) {
				price = activity.selectedOptional.getBuyone();
			} else {
				price = activity.selectedOptional.getSellone();
			}
			// Hands = floor(share / ratio / (price × unit)); 5000 / 0.1 / (250 × 2) = 100, which
			// costs 250 × 100 × 0.1 × 2 = 5000.
			int handCount = (int) Math.floor(seekToRatio / (((Float.parseFloat(activity.selectedOptional.getRatio())))) / ((Float.parseFloat(price)) * Integer
					.parseInt(activity.selectedOptional.getUnit())));
			activity.amountEdit.setText("" + handCount);
			double pay = Float.parseFloat(price) * (handCount) * (((Float.parseFloat(activity.selectedOptional.getRatio())))) * (Integer.parseInt(activity.selectedOptional.getUnit()));
			activity.amountSeekBar.setSeekBarText("￥" + DensityUtils.formatAmount(pay));
		}
	} catch (Exception e) {
		e.printStackTrace();
		activity.showToast("改商品暂不支持模拟交易");
	}

}
}
