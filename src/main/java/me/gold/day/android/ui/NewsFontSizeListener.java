/*
 * Toggles news text between large and normal size. It flips the saved large-text setting, swaps
 * the button background to match, and redraws the news with the new size flag and a null bean.
 */
package me.gold.day.android.ui;

import android.view.View;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;

class NewsFontSizeListener implements View.OnClickListener {
    final ShowNewsActivity activity;

    NewsFontSizeListener(ShowNewsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (UserSettings.getInstance(activity).isLargeTextEnabled()) {
            activity.changeFontSizeButton.setBackgroundResource(R.Drawable.ziti_xiao);
            UserSettings.getInstance(activity).setLargeTextEnabled(false);
            // Returning here keeps the enabling branch below for the case where large text was
            // off.
            activity.showNews(null, false);
            return;
        }
        activity.changeFontSizeButton.setBackgroundResource(R.Drawable.ziti_da);
        UserSettings.getInstance(activity).setLargeTextEnabled(true);
        activity.showNews(null, true);
    }
}
