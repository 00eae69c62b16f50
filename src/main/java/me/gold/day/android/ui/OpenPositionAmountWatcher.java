/*
 * Recomputes order cost and remaining balance whenever the amount changes, but only once a product
 * is selected. It reads amountEdit directly rather than the Editable passed in, rejects entries
 * above what the balance can cover, and shows a toast when a price, ratio or unit string fails to
 * parse.
 */
package me.gold.day.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.util.DensityUtils;

class OpenPositionAmountWatcher implements TextWatcher {
final OpenPositionActivity activity;

OpenPositionAmountWatcher(OpenPositionActivity activity) {
	this.activity = activity;
}

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

}

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

}

@Override
public void afterTextChanged(Editable s) {
	try {
		if (activity.selectedOptional != null) {
			Editable et = activity.amountEdit.getText();
			if (et == null) {
				return;
			}
			String text = et.toString();
			if (text == null) {
				return;
			}

			// Empty input shows zero cost and the whole balance rounded to a whole number.
			if (text.trim().length() == 0) {
				activity.payText.setText("0.0元");
				activity.balanceText.setText("当前剩余金额：" + Math.round(UserSettings.getInstance(activity.context).getBalance()) + "元");
				return;
			}

			int amount;
			try {
				// Input that is not an integer, such as a decimal or an overflowing number, is
				// ignored and leaves the labels unchanged.
				amount = Integer.parseInt(text);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
				return;
			}

			try {
				int balance = Math.round(UserSettings.getInstance(activity.context).getBalance());
				int maxHands = 0;
				if (activity.isBuy) {
					// Max hands is balance / price / ratio / unit, truncated: balance 10000, price
					// 250, ratio 0.1 and unit 2 give 40, then 400, then 200 hands.
					maxHands = (int) (balance / (Float.parseFloat(activity.selectedOptional.getBuyone())) / (Float.parseFloat(activity.selectedOptional.getRatio())) / (Integer
							.parseInt(activity.selectedOptional.getUnit())));
				} else {
					maxHands = (int) (balance / Float.parseFloat(activity.selectedOptional.getSellone()) / (Float.parseFloat(activity.selectedOptional.getRatio())) / (Integer
							.parseInt(activity.selectedOptional.getUnit())));
				}
				if (amount > maxHands) {
					activity.showToast("最大" + maxHands + "手");
					activity.payText.setText("0.0元");
					activity.balanceText.setText("当前剩余金额：" + DensityUtils.formatAmount(UserSettings.getInstance(activity.context).getBalance()) + "元");
					return;
				}
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			String price = activity.isBuy ? activity.selectedOptional.getBuyone() : activity.selectedOptional.getSellone();
			// Cost is price × hands × ratio × unit; with the figures above, 3 hands cost 250 × 3 ×
			// 0.1 × 2 = 150.
			double pay = Float.parseFloat(price) * amount * (Float.parseFloat(activity.selectedOptional.getRatio())) * (Integer.parseInt(activity.selectedOptional.getUnit()));
			activity.payText.setText(DensityUtils.formatAmount(pay) + "元");
			activity.balanceText.setText("当前剩余金额：" + DensityUtils.formatAmount(UserSettings.getInstance(activity.context).getBalance() - pay) + "元");

		}
	} catch (Exception e) {
		e.printStackTrace();
		activity.showToast("改商品暂不支持模拟交易");
	}
}

}
