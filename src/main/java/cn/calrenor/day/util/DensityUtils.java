/*
 * Stateless UI helpers: pixel conversion from screen density, fixed-decimal number text, a confirm
 * dialog, a popup setup, a height fix for lists nested in scroll views, and a text share chooser.
 * Each method works only from its arguments and the device display metrics.
 */
package cn.calrenor.day.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 界面尺寸、数字格式和常用对话框
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5 gives
        // 5, where plain truncation would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 保留两位小数，如 1.5 显示为 "1.50"
     */
    public static String format(double value) {
        // Unlike PriceFormatter, these patterns use the default locale's symbols, so the decimal
        // separator may not be a dot.
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 金额，千位分隔、两位小数，如 "100,000.00"
     */
    public static String formatAmount(double amount) {
        return new DecimalFormat("#,##0.00").format(amount);
    }

    /**
     * 四舍五入到两位小数
     */
    public static float round(float value) {
        // HALF_UP rounding at scale 2, so 12.3456 becomes 12.35, and the result is converted back
        // to float.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String okText, String cancelText,
                                                DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // show() builds and displays the dialog, so the returned dialog is already visible; a null
        // listener leaves its button simply dismissing the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }

    /**
     * 宽度占满、高度随内容、点外部可关闭的弹出窗
     */
    public static PopupWindow createPopupWindow(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, fully transparent here, is what lets outside touches dismiss the
        // window on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable lets the popup receive key events such as back, which closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * 嵌在滚动视图里的列表按全部行的高度展开；withDividers 为 true 时计入分隔线
     */
    public static void setListViewHeight(Context context, ListView listView, boolean withDividers) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built anew with a null convertView, one fresh view per item, so this
            // should run again after the data changes.
            View item = adapter.getView(i, null, listView);
            // Width is capped at the screen width and height is left unbounded, so each row
            // reports its full wrapped height.
            item.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(context), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (withDividers && adapter.getCount() > 1) {
            // n rows have n - 1 dividers: three rows of 40px with a 2px divider give 124px.
            height += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        // Setting the layout params again requests a new layout with the fixed height.
        listView.setLayoutParams(params);
    }

    /**
     * 以系统分享发送文字；requestCode 为返回时的请求码
     */
    public static void share(Activity activity, String text, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser has no title; requestCode comes back in the given activity's
        // onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
