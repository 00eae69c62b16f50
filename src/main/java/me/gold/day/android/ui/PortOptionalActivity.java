/*
 * Landscape chart built on ProductActivity. onCreate inflates a cycle popup from
 * getCyclePopupLayout, wires each cycle through bindCycles, marks the current one with applyCycle,
 * and lets the cycle label open the popup. Subclasses override those hooks and getCycleIds to
 * supply another cycle set. Quotes refresh on a background thread started from startRefresh,
 * served by fetchQuoteText and showQuote, and onPause stops it by clearing the volatile flags.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;

import me.gold.day.android.data.QuoteApi;

/**
 * 横屏看图：报价在后台定时刷新，周期在弹出的周期列表里选（分时、15 分、1 时、4 时、日线）
 * 启动参数 "object"（Optional）或 "symbol"（合约代码，价格提醒的“查看”）
 */
public class PortOptionalActivity extends ProductActivity {

    TextView cycleText;
    int cycleIndex;
    PopupWindow cyclePopup;
    /**
     * volatile so writes made on the UI thread in startRefresh and onPause are visible to the
     * refresh thread.
     */
    volatile boolean running;
    volatile boolean refreshing;
    volatile int refreshCount;
    long refreshInterval;
    View cycleView;

    @Override
    protected int getLayoutId() {
        return R.Layout.activity_port_optional;
    }

    int getCyclePopupLayout() {
        return R.Layout.popup_fenshi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshInterval = UserSettings.getInstance(this).getRefreshInterval();
        cycleText = (TextView) findViewById(R.Id.tv_fenshi);
        cycleView = getLayoutInflater().inflate(getCyclePopupLayout(), null);
        cyclePopup = DensityUtils.createPopupWindow(this);
        cyclePopup.setContentView(cycleView);
        bindCycles();
        cycleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cyclePopup.showAsDropDown(cycleText);
            }
        });
        applyCycle(cycleIndex);
    }

    void bindCycles() {
        cycleView.findViewById(R.Id.oritation_norm_one_minute).setOnClickListener(new KlineTimeShareClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_15_minute).setOnClickListener(new Kline15MinClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_1_hours).setOnClickListener(new Kline1HourClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_4_hours).setOnClickListener(new Kline4HourClickListener(this));
        cycleView.findViewById(R.Id.oritation_norm_days).setOnClickListener(new Kline1DayClickListener(this));
    }

    int[] getCycleIds() {
        return new int[]{R.Id.oritation_norm_one_minute, R.Id.oritation_norm_15_minute, R.Id.oritation_norm_1_hours, R.Id.oritation_norm_4_hours, R.Id.oritation_norm_days};
    }

    /** 周期列表里第 index 项显示为选中 */
    void applyCycle(int index) {
        int[] ids = getCycleIds();
        for (int i = 0; i < ids.length; i++) {
            // Exactly one id is selected for an index in range; an index such as -1 clears every
            // item.
            cycleView.findViewById(ids[i]).setSelected(i == index);
        }
    }

    /** 换成合约 treaty 在周期 period 上的 K 线；tabKey 是这一周期的标签名 */
    void loadKline(String treaty, String type, String period, String tabKey) {
        // period becomes the chart interval with dkType 0, and tabKey is not used. A plain commit
        // after the state has been saved throws.
        openOptional(chartArgs(treaty, type, period, 0), false);
    }

    void loadTimeShare(String treaty, String type, String day) {
        openOptional(chartArgs(treaty, type, day, 0), false);
    }

    @Override
    DialogInterface.OnClickListener remindListener() {
        return new PortOptionalRemindListener(this);
    }

    @Override
    void startRefresh() {
        running = true;
        refreshing = true;
        new Thread(new QuoteRefreshRunnable(this)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flags stops the refresh run; onResume in the parent calls startRefresh,
        // which sets them again.
        running = false;
        refreshing = false;
    }

    /** 在后台取最新报价，返回卖出价（失败时为上次的） */
    String fetchQuoteText() {
        try {
            // On a null result or an exception the previous selectedOptional is kept, so the
            // returned sell price is the last known one. It is null only when there was never an
            // optional.
            Optional latest = QuoteApi.fetchOptional(this, selectedOptional);
            if (latest != null) {
                selectedOptional = latest;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedOptional == null ? null : selectedOptional.getSellone();
    }

    void showQuote(String quote) {
        // refreshProducts repaints every quote field first, then tv_price is overwritten with the
        // given text.
        refreshProducts();
        setText(R.Id.tv_price, quote);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the popup does not outlive the activity window.
        if (cyclePopup.isShowing()) {
            cyclePopup.dismiss();
        }
    }
}
