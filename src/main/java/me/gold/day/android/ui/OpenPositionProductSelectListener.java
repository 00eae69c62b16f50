/*
 * Handles a pick from the product dialog, where which indexes productNames and optionals in
 * parallel. A product other than the current one is stored, its buy or sell price is shown
 * according to isBuy, the maximum hands are recomputed with the same formula as the amount
 * watcher, and the amount, cost and balance fields are reset. Picking the same product again only
 * rewrites the name label.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;

class OpenPositionProductSelectListener implements DialogInterface.OnClickListener {
final OpenPositionActivity activity;

OpenPositionProductSelectListener(OpenPositionActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	activity.productText.setText(activity.productNames[which]);
	Optional selected = activity.optionals.get(which);
	// Compared by reference, so only a different Optional object triggers the reset.
	if (activity.selectedOptional == null || selected != activity.selectedOptional) {
		activity.selectedOptional = selected;
		if (activity.isBuy) {
			activity.priceText.setText(activity.optionals.get(which).getBuyone() + "");
		} else {
			activity.priceText.setText(activity.optionals.get(which).getSellone() + "");
		}
		try {
			// *** 更新最大手数 ***
			int balance = Math.round(UserSettings.getInstance(activity.context).getBalance());

			// 计算公式：手数=余额/买卖价/保证金比例/单位
			int maxHands;
			if (activity.isBuy) {
				maxHands = (int) (balance / (Float.parseFloat(activity.selectedOptional.getBuyone())) / (Float.parseFloat(activity.selectedOptional.getRatio())) / (Integer
						.parseInt(activity.selectedOptional.getUnit())));
			} else {
				maxHands = (int) (balance / (Float.parseFloat(activity.selectedOptional.getSellone())) / (Float.parseFloat(activity.selectedOptional.getRatio())) / (Integer
						.parseInt(activity.selectedOptional.getUnit())));
			}
			activity.unitText.setText("手");
			activity.maxHandText.setText("(最大" + maxHands + "手)");
		} catch (NumberFormatException nfe) {
			// On a parse failure the unit label is still set, but the max-hands text keeps its
			// previous value.
			nfe.printStackTrace();
			activity.unitText.setText("手");
		}
		// *** 更新当前支付 ***
		activity.amountEdit.setText("");
		activity.payText.setText("0" + ".0元");
		activity.balanceText.setText("当前剩余金额" + DensityUtils.formatAmount(UserSettings.getInstance(activity.context).getBalance()) + "元");

	}

}
}
