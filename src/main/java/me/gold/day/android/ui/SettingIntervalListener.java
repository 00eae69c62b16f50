/*
 * Saves the quote refresh interval picked from a five-item dialog list and shows it in seconds on
 * the settings screen.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;

import cn.calrenor.day.config.UserSettings;

class SettingIntervalListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingIntervalListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Positions 0 to 4 map to 5000, 10000, 15000, 30000 and 60000 ms; any other position saves
        // nothing and leaves the label unchanged.
        switch (which) {
            case 0:
                UserSettings.getInstance(activity).setRefreshInterval(5000);
                // The label is read back from UserSettings and divided by 1000 with integer
                // division, so 5000 is shown as "5秒".
                activity.refreshTimeText.setText((UserSettings.getInstance(activity).getRefreshInterval() / 1000) + "秒");
                return;
            case 1:
                UserSettings.getInstance(activity).setRefreshInterval(10000);
                activity.refreshTimeText.setText((UserSettings.getInstance(activity).getRefreshInterval() / 1000) + "秒");
                return;
            case 2:
                UserSettings.getInstance(activity).setRefreshInterval(15000);
                activity.refreshTimeText.setText((UserSettings.getInstance(activity).getRefreshInterval() / 1000) + "秒");
                return;
            case 3:
                // Position 3 gives 30000 / 1000 = 30, shown as "30秒".
                UserSettings.getInstance(activity).setRefreshInterval(30000);
                activity.refreshTimeText.setText((UserSettings.getInstance(activity).getRefreshInterval() / 1000) + "秒");
                return;
            case 4:
                UserSettings.getInstance(activity).setRefreshInterval(60000);
                activity.refreshTimeText.setText((UserSettings.getInstance(activity).getRefreshInterval() / 1000) + "秒");
                return;
            default:
                return;
        }
    }
}
