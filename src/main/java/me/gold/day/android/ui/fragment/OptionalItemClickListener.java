/*
 * Handles taps on OptionalFragment's favourites list, where the position one past the adapter's
 * items is the add-favourite row. That row opens either the server product manager, after a login
 * check, or the local add screen, as chosen by AppConfig.useServerData. Any other row looks up its
 * Optional and tracks the click. It opens ProductActivity only once the item's initial data has
 * arrived.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;

import me.gold.day.android.tools.EventTracker;
import me.gold.day.android.ui.AddOptionalActivity;
import me.gold.day.android.ui.ProductActivity;
import me.gold.day.android.ui.ProductManagerActivity;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.util.StringUtils;

class OptionalItemClickListener implements AdapterView.OnItemClickListener {
    final OptionalFragment fragment;

    OptionalItemClickListener(OptionalFragment optionalFragment) {
        this.fragment = optionalFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //添加自选
        if (position == fragment.optionalAdapter.getCount()) {
            // With server data, adding favourites needs a logged-in user. Without server data, the
            // local add screen opens with no login.
            if (AppConfig.useServerData) {
                UserInfoDao userInfoDao = new UserInfoDao(fragment.getActivity());
                boolean isLogin = userInfoDao.hasUserInfo();
                if (!isLogin) {
                    //弹窗提示登录
                    DensityUtils.showConfirmDialog(fragment.getActivity(), "提示信息", "添加自选需要登录后才能使用", "确定", "取消",new LoginDialogClickListener(this),
                            null);
                    // Returning here skips the click event below, so it is tracked only when an
                    // add screen opens.
                    return;
                }
                Intent productIntent = new Intent(fragment.getActivity(), ProductManagerActivity.class);
                fragment.startActivity(productIntent);
            } else {
                Intent intent = new Intent(fragment.getActivity(), AddOptionalActivity.class);
                fragment.startActivity(intent);
            }
            EventTracker.trackEvent(fragment.getActivity(), "page_main", "btn_addproduct_click");
        } else {
            Optional optional = fragment.optionalAdapter.getOptional(position);
            if (optional != null) {

                // The event label joins the title and CustomCode with an underscore, and a null in
                // either becomes an empty string. A title of Gold with no code gives "Gold_".
                EventTracker.trackEvent(fragment.getActivity(), "product_click", StringUtils.valueOrDefault(optional.getTitle(), "") + "_" + StringUtils.valueOrDefault(optional.getCustomCode(), ""));
                // Items without initial data show a toast instead of opening ProductActivity.
                if (!optional.isInitData()) {
                    fragment.showNoDataToast(optional);

                } else {
                    Intent intent = new Intent(fragment.getActivity(), ProductActivity.class);
                    // Both the whole Optional and its Treaty are passed, the same pair
                    // SearchActivity sends to ProductActivity.
                    intent.putExtra("object", optional);
                    intent.putExtra("code", optional.getTreaty());
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
