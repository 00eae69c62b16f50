/*
 * Shares the about page's text: a click passes activity.shareContent through CryptoUtil.replace
 * with "-" and "" and hands the result to DensityUtils.share.
 */
package me.gold.day.android.ui;

import android.view.View;

import cn.calrenor.day.util.DensityUtils;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

class AboutUsShareClickListener implements View.OnClickListener {
final AboutUsActivity activity;

AboutUsShareClickListener(AboutUsActivity activity) {
	this.activity = activity;
}

@Override
public void onClick(View v) {
	String currentShareContent = CryptoUtil.replace(activity.shareContent, "-", "");
	DensityUtils.share(activity, currentShareContent, 10);

}

}
