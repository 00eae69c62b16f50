/*
 * Landscape chart for markets with their own cycle set. It swaps in a popup with seven cycles,
 * binds a Tianjin listener to each, and adds a vertical cycle button that offers 15-minute or
 * 4-hour in a dialog. Highlighting is layered on the parent's applyCycle: the parent marks the
 * chosen popup item, and this class paints the cycle button in active colours and dims the
 * vertical button's text. Polling runs on TianjingKlinePollThread instead of the parent's
 * runnable, under the same running and refreshing flags.
 */
package me.gold.day.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.calrenor.day.api.R;

/**
 * 天津商品的横屏看图：周期列表多 5 分和 30 分，另有一个竖排的周期按钮，在对话框里选 15 分或 4 时；
 * 选中的周期按钮用 active 颜色
 */
public class PortOptional4TianjingActivity extends PortOptionalActivity {

    /**
     * Holds the view currently painted active so applyCycle can reset it first. It stays null
     * until onCreate assigns it after super.onCreate.
     */
    View selectedCycleView;
    TextView selectedCycleText;
    View verticalCycleView;
    TextView verticalCycleText;
    int activeBgColor;
    int inactiveBgColor;
    int activeTextColor;
    int inactiveTextColor;

    @Override
    protected int getLayoutId() {
        return R.Layout.activity_port_optiona_tianjing;
    }

    @Override
    int getCyclePopupLayout() {
        return R.Layout.popup_fenshi_tianjing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activeBgColor = 0xff3a3f4b;
        inactiveBgColor = 0x00000000;
        activeTextColor = 0xffffc107;
        inactiveTextColor = 0xffcccccc;
        // super.onCreate inflates getCyclePopupLayout, calls bindCycles and then the overridden
        // applyCycle. At that point selectedCycleView is still null, so only the popup item
        // selection is applied.
        super.onCreate(savedInstanceState);
        verticalCycleView = findViewById(R.Id.tv_other_rl);
        verticalCycleText = (TextView) findViewById(R.Id.tv_other);
        selectedCycleView = cycleText;
        selectedCycleText = cycleText;
        // Called again once the views are assigned, so the cycle button gets the active colours
        // for the starting cycleIndex.
        applyCycle(cycleIndex);
        verticalCycleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(PortOptional4TianjingActivity.this).setItems(new String[]{"15分", "4时"},
                        new TianjingCycleSelectListener(PortOptional4TianjingActivity.this))
                        .setNegativeButton("取消", new TianjingCancelListener(PortOptional4TianjingActivity.this)).show();
            }
        });
    }

    @Override
    void bindCycles() {
        cycleView.findViewById(R.Id.oritation_norm_one_minute).setOnClickListener(new TianjingTimelineClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_5_minute).setOnClickListener(new TianjingKline5MClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_15_minute).setOnClickListener(new TianjingKline15MClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_30_minute).setOnClickListener(new TianjingKline30MClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_1_hours).setOnClickListener(new TianjingKline1HClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_4_hours).setOnClickListener(new TianjingKline4HClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_days).setOnClickListener(new TianjingKlineDayListener(this));
    }

    @Override
    int[] getCycleIds() {
        // The order defines the index applyCycle uses. Here index 1 is 5-minute, while in the
        // parent index 1 is 15-minute.
        return new int[]{R.Id.oritation_norm_one_minute, R.Id.oritation_norm_5_minute, R.Id.oritation_norm_15_minute, R.Id.oritation_norm_30_minute, R.Id.oritation_norm_1_hours, R.Id.oritation_norm_4_hours, R.Id.oritation_norm_days};
    }

    /** 选中列表里的周期，高亮回到周期按钮 */
    @Override
    void applyCycle(int index) {
        super.applyCycle(index);
        if (selectedCycleView != null) {
            selectedCycleView.setBackgroundColor(inactiveBgColor);
            selectedCycleText.setTextColor(inactiveTextColor);
            // Every popup pick dims the vertical button's text, so only the cycle button shows
            // active colours.
            verticalCycleText.setTextColor(inactiveTextColor);
            selectedCycleView = cycleText;
            selectedCycleText = cycleText;
            cycleText.setBackgroundColor(activeBgColor);
            cycleText.setTextColor(activeTextColor);
        }
    }

    /**
     * Static entry for listeners that hold this activity; it opens the chart through
     * loadTimeShare.
     */
    static void loadTimeline(PortOptional4TianjingActivity activity, String treaty, String type, String day) {
        activity.loadTimeShare(treaty, type, day);
    }

    @Override
    DialogInterface.OnClickListener remindListener() {
        return new PortOptionalTianjingRemindListener(this);
    }

    @Override
    void startRefresh() {
        // The flags are set before the thread starts; onPause in the parent clears them.
        running = true;
        refreshing = true;
        new Thread(new TianjingKlinePollThread(this)).start();
    }
}
