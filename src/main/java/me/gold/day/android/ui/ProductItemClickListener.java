/*
 * Handles a tap on one product cell. It logs the product code, opens the matching chart, and moves
 * the selection highlight to the tapped view in both product adapters. The future and shock codes
 * need stored user info. Without it, a login dialog is shown and the selection stays where it was.
 */
package me.gold.day.android.ui;

import android.view.View;

import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.UserInfoDao;
import me.gold.day.android.tools.EventTracker;

class ProductItemClickListener implements View.OnClickListener {
    final ProductActivity.ProductAdapter adapter;
    final int position;

    ProductItemClickListener(ProductActivity.ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        String code = adapter.items.get(this.position).getCode();
        EventTracker.trackEvent(adapter.activity.context, "page_product_detail", code);
        // The code must be non-null. "min1" matches in any case and opens the default treaty,
        // while "future" and "shock" below must match exactly.
        if (code.equalsIgnoreCase("min1")) {
            adapter.activity.openOptional(adapter.activity.defaultTreaty(), false);
        } else if ("future".equals(code) || "shock".equals(code)) {
            // Stored before the login check, so it holds the tapped view even when the dialog is
            // shown instead.
            adapter.activity.clickedView = v;
            if (new UserInfoDao(adapter.activity.context).hasUserInfo()) {
                if ("shock".equals(code)) {
                    adapter.activity.marketType = 0;
                } else {
                    adapter.activity.marketType = 1;
                }
                adapter.activity.refreshTypeTabs();
                adapter.activity.openOptional(adapter.activity.treatyOfCode("min60"), false);
            } else {
                String dkStr = adapter.activity.getResources().getString(R.String.str_dk_future);
                // The dialog text follows the activity's marketType as it stood before this tap; 0
                // picks the shock string, and any other value keeps the future string.
                if (adapter.activity.marketType == 0) {
                    dkStr = adapter.activity.getResources().getString(R.String.str_dk_shock);
                }
                adapter.activity.showLoginDialog("提示信息", dkStr + "需要登陆后才能使用", "登录", "取消");
                return;
            }
        } else {
            adapter.activity.openOptional(adapter.activity.treatyOf(code), false);
        }
        if (adapter.activity.selectedView != null) {
            adapter.activity.selectedView.setSelected(false);
        }
        adapter.activity.selectedView = v;
        adapter.activity.selectedPosition = this.position;
        if (adapter.activity.selectedView != null) {
            adapter.activity.selectedView.setSelected(true);
        }
        if (adapter.activity.productAdapter != null) {
            adapter.activity.productAdapter.select(this.position);
        }
        if (adapter.activity.shockAdapter != null) {
            adapter.activity.shockAdapter.select(this.position);
        }
    }
}
