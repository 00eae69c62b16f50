/*
 * On any dialog button, opens LoginActivity for a price reminder, passing the selected product's
 * treaty, title and getBuyone/getSellone prices as extras. With no selected product it does
 * nothing.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;
import android.content.Intent;

class RemindDialogClickListener implements DialogInterface.OnClickListener {
    final ProductActivity activity;

    RemindDialogClickListener(ProductActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        if (activity.selectedOptional != null) {
            Intent i = new Intent(activity.context, LoginActivity.class);
            i.putExtra("flag", "rect_remind");
            i.putExtra("symbol", activity.selectedOptional.getTreaty());
            i.putExtra("name", activity.selectedOptional.getTitle());
            // Empty strings become 0.0, since "" is swapped for "0". Any other non-numeric text
            // makes parseDouble throw NumberFormatException, which is not caught here.
            i.putExtra("BuyPrice", Double.parseDouble("".equals(activity.selectedOptional.getBuyone()) ? "0" : activity.selectedOptional.getBuyone()));
            i.putExtra("SalePrice", Double.parseDouble("".equals(activity.selectedOptional.getSellone()) ? "0" : activity.selectedOptional.getSellone()));
            i.putExtra("CurrentPrice", Double.parseDouble("".equals(activity.selectedOptional.getSellone()) ? "0" : activity.selectedOptional.getSellone()));
            activity.startActivity(i);
        }
    }
}
