/*
 * Resets the virtual trading account when the dialog button is pressed. All stored virtual trades
 * are deleted first, then funds are set back to 100000.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.VirtualTradeDao;

class SettingClearListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingClearListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        new VirtualTradeDao(activity).deleteAllTrades();
        UserSettings.getInstance(activity).setVirtualFunds(100000.0f);
    }
}
