/*
 * Product screen that holds the chosen Optional and drives every view from it. onCreate resolves
 * the Optional from the extras, builds the cycle list and buttons, and opens the default
 * time-share chart. OptionalFetchThread fetches quotes off the main thread; refreshProducts
 * repaints them and, when the time-share chart is showing, pulls its new points. Charts are
 * swapped through openOptional using bundles from chartArgs. onResume starts periodic refresh and
 * onPause stops it via the resumed flag and handler message 1. Subclasses override getLayoutId,
 * remindListener and startRefresh.
 */
package me.gold.day.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.MarketConstants;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.entity.KlineCycle;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;
import cn.calrenor.day.view.Candle;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.fragment.kline.CurrentMinuteFragment;
import me.gold.day.android.ui.fragment.kline.KLineFragment;

/**
 * 商品详情：报价（定时刷新）、周期和多空图的选择、图表（分时或 K 线），十字线所在 K 线的数值，价格提醒和横屏
 * 启动参数 "object"（Optional）或 "code"/"symbol"（合约代码）
 */
public class ProductActivity extends BaseActivity {

    Context context;
    Optional selectedOptional;
    /**
     * onPause removes this handler's message 1, and onDestroy clears everything queued on it.
     */
    final Handler handler = new ProductMessageHandler(this);
    long retryDelay;
    View leftCursor;
    View rightCursor;
    View clickedView;
    View selectedView;
    /**
     * Index of the highlighted item in productAdapter's list; the adapter's select writes it.
     */
    int selectedPosition;
    /** 多空图：0 震荡，1 趋势 */
    int marketType;
    ProductAdapter productAdapter;
    ProductAdapter shockAdapter;
    /**
     * True only between onResume and onPause; loadProducts(1) checks it so the scheduled refresh
     * stops once the screen is paused.
     */
    private boolean resumed;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    protected int getLayoutId() {
        return R.Layout.activity_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        retryDelay = UserSettings.getInstance(this).getRefreshInterval();
        // "object" wins; otherwise the Optional is looked up by "code", falling back to "symbol"
        // when code is absent. If the lookup gives null, most actions below do nothing.
        selectedOptional = (Optional) getIntent().getSerializableExtra("object");
        if (selectedOptional == null) {
            String code = getIntent().getStringExtra("code");
            selectedOptional = new OptionalDao(this).getOptionalByTreaty(code != null ? code : getIntent().getStringExtra("symbol"));
        }
        leftCursor = findViewById(R.Id.refreshView);
        rightCursor = findViewById(R.Id.refreshView_land);
        RecyclerView cycleList = (RecyclerView) findViewById(R.Id.recycleView);
        // A layout without recycleView skips the cycle list entirely.
        if (cycleList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            cycleList.setLayoutManager(layoutManager);
            // Seven time cycles keyed by interval code, then the shock and trend entries ("shock",
            // "future") for the long/short chart. List positions are what ProductItemClickListener
            // receives.
            productAdapter = new ProductAdapter(Arrays.asList(new KlineCycle("分时", "min1"), new KlineCycle("5分", "5m"),
                    new KlineCycle("15分", "15m"), new KlineCycle("30分", "30m"), new KlineCycle("1时", "1h"),
                    new KlineCycle("4时", "4h"), new KlineCycle("日线", "1d"),
                    new KlineCycle(getString(R.String.str_dk_shock), "shock"),
                    new KlineCycle(getString(R.String.str_dk_future), "future")));
            cycleList.setAdapter(productAdapter);
        }
        bindClick(R.Id.kline_alarmView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ProductActivity.this).setTitle("价格提醒").setMessage("为该商品设置价格提醒？")
                        .setPositiveButton("设置", remindListener())
                        .setNegativeButton("取消", null).show();
            }
        });
        bindClick(R.Id.refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the refresh icon about its centre without end. loadProducts(0) is a
                // one-off fetch that ignores the resumed check.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(800);
                rotate.setRepeatCount(Animation.INFINITE);
                v.startAnimation(rotate);
                loadProducts(0);
            }
        });
        bindClick(R.Id.kline_fullscreenView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLandscape();
            }
        });
        bindClick(R.Id.oritation_norm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment chart = getSupportFragmentManager().findFragmentById(R.Id.fragment_container);
                // Only the K-line chart has an indicator popup; on the time-share chart this
                // button does nothing.
                if (chart instanceof KLineFragment) {
                    ((KLineFragment) chart).showPopupWindow();
                }
            }
        });
        refreshProducts();
        // On recreation the fragment manager restores the previous chart, so a chart is opened
        // only on a fresh start and only when an optional was found.
        if (savedInstanceState == null && selectedOptional != null) {
            openOptional(defaultTreaty(), false);
        }
    }

    void bindClick(int id, View.OnClickListener listener) {
        // Missing ids are skipped, so layouts without a given button still work.
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    DialogInterface.OnClickListener remindListener() {
        return new RemindDialogClickListener(this);
    }

    /** 横屏看图，天津的商品用它自己的横屏界面 */
    void openLandscape() {
        if (selectedOptional != null) {
            // A type that is a key of MarketConstants.CYCLE_SOURCES opens the Tianjin screen. Both
            // "object" and "symbol" are sent, so both extras are filled.
            boolean tianjin = MarketConstants.CYCLE_SOURCES.containsKey(selectedOptional.getType());
            startActivity(new Intent(this, tianjin ? PortOptional4TianjingActivity.class : PortOptionalActivity.class)
                    .putExtra("object", selectedOptional).putExtra("symbol", selectedOptional.getTreaty()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The landscape subclasses override startRefresh to start their own thread.
        startRefresh();
    }

    /** 开始定时刷新报价 */
    void startRefresh() {
        loadProducts(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        handler.removeMessages(1);
    }

    /** 在后台取一次最新报价；type 1 为暂停前一直重复的定时刷新 */
    void loadProducts(int type) {
        // After onPause, resumed is false, so loadProducts(1) does nothing while loadProducts(0)
        // from the refresh button still fetches. Neither runs without a selected optional.
        if (selectedOptional != null && (type != 1 || resumed)) {
            new OptionalFetchThread(this, type).start();
        }
    }

    /** 显示当前报价；分时图同时取新的点 */
    void refreshProducts() {
        Optional o = selectedOptional;
        if (o == null) {
            return;
        }
        setText(R.Id.tv_title, o.getTitle());
        setText(R.Id.oritation_title, o.getTitle());
        setText(R.Id.tv_price, o.getSellone());
        setText(R.Id.tv_open, o.getOpening());
        setText(R.Id.tv_high, o.getHighest());
        setText(R.Id.tv_low, o.getLowest());
        setText(R.Id.tv_zuoshou, o.getClosed());
        setText(R.Id.tv_time, o.getTime());
        try {
            double price = Double.parseDouble(o.getSellone());
            double closed = Double.parseDouble(o.getClosed());
            // The change is sell price minus previous close, and the rate is that difference over
            // close times 100. For example, 25.30 against 25.00 gives 0.30 and 1.2 before
            // DensityUtils.format.
            String change = DensityUtils.format(price - closed) + "  " + DensityUtils.format((price - closed) / closed * 100) + "%";
            setText(R.Id.tv_change_and_rate, change);
            setText(R.Id.oritation_title_rate, change);
        } catch (Exception e) {
            setText(R.Id.tv_change_and_rate, "--");
        }
        final Fragment chart = getSupportFragmentManager().findFragmentById(R.Id.fragment_container);
        // refreshData runs on a new thread, and onDataChanged is posted to the UI thread only when
        // it returns "SUCCESS"; any other result leaves the chart unchanged.
        if (chart instanceof CurrentMinuteFragment && chart.isAdded()) {
            new Thread() {
                @Override
                public void run() {
                    final String result = ((CurrentMinuteFragment) chart).refreshData();
                    if ("SUCCESS".equals(result)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CurrentMinuteFragment) chart).onDataChanged(result);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        if (view != null) {
            view.setText(text == null ? "--" : text);
        }
    }

    /** 图表的参数：合约、来源、周期，dkType 1 为多空图 */
    Bundle chartArgs(String treaty, String type, String interval, int dkType) {
        // Each value is stored under two keys ("treaty"/"code", "type"/"source") so both names are
        // filled.
        Bundle args = new Bundle();
        args.putString("treaty", treaty);
        args.putString("code", treaty);
        args.putString("type", type);
        args.putString("source", type);
        args.putString("interval", interval);
        args.putInt("dkType", dkType);
        if (selectedOptional != null) {
            args.putInt("goodsid", selectedOptional.getGoodsid());
            args.putString("closed", selectedOptional.getClosed());
        }
        // 分时图取最近四个小时
        long now = System.currentTimeMillis();
        // A four-hour window with a midpoint: at 14:30 it gives 10:30, 12:30 and 14:30. Only hours
        // and minutes are kept, so at 01:00 the start reads 21:00.
        args.putString("startTimeStr", timeFormat.format(new Date(now - 4 * 3600000L)));
        args.putString("middleTimeStr", timeFormat.format(new Date(now - 2 * 3600000L)));
        args.putString("stopTimeStr", timeFormat.format(new Date(now)));
        return args;
    }

    Bundle defaultTreaty() {
        return treatyOf("min1");
    }

    /**
     * Both treatyOf and treatyOfCode need selectedOptional to be non-null; they differ only in
     * dkType, 0 versus 1.
     */
    Bundle treatyOf(String code) {
        return chartArgs(selectedOptional.getTreaty(), selectedOptional.getType(), code, 0);
    }

    /** 多空图：周期 code 上标出多空信号 */
    Bundle treatyOfCode(String code) {
        return chartArgs(selectedOptional.getTreaty(), selectedOptional.getType(), code, 1);
    }

    /** 换上参数 args 的图：分时周期用分时图，其余用 K 线图 */
    void openOptional(Bundle args, boolean allowStateLoss) {
        String interval = args.getString("interval");
        // "min1" and "currentDay" give the time-share fragment; any other interval, null included,
        // gives the K-line fragment.
        Fragment chart = "min1".equals(interval) || "currentDay".equals(interval)
                ? CurrentMinuteFragment.newInstance(args) : KLineFragment.newInstance(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.Id.fragment_container, chart);
        // Committing with state loss allowed works after the state is saved, but the change can be
        // lost on restore; a plain commit throws in that case.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    void refreshTypeTabs() {
        // marketType 0 shows the shock label; any other value shows the trend label.
        setText(R.Id.dkinfo_tv, getString(marketType == 0 ? R.String.str_dk_shock : R.String.str_dk_future));
    }

    void showLoginDialog(String title, String message, String ok, String cancel) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ProductActivity.this, LoginActivity.class));
                    }
                }).setNegativeButton(cancel, null).show();
    }

    /**
     * 十字线所在的一根：开高低收和时间；没有数值时都显示 empty，candle 和 empty 都为空时收起
     */
    public void showEntityInfo(Candle candle, String empty) {
        View info = findViewById(R.Id.ll_ohcl);
        if (info == null) {
            return;
        }
        // With a candle and a null empty, the candle's values are shown; with empty set, empty
        // appears everywhere even if a candle is given; with both null, the row is hidden.
        info.setVisibility(candle == null && empty == null ? View.GONE : View.VISIBLE);
        boolean blank = empty != null || candle == null;
        setText(R.Id.open_price, blank ? empty : DensityUtils.format(candle.getOpen()));
        setText(R.Id.high_price, blank ? empty : DensityUtils.format(candle.getHigh()));
        setText(R.Id.low_price, blank ? empty : DensityUtils.format(candle.getLow()));
        setText(R.Id.close_price, blank ? empty : DensityUtils.format(candle.getClose()));
        setText(R.Id.date, blank ? empty : candle.getDateString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending refresh messages and posted runnables so nothing runs on the handler after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }

    /** 周期和多空图的选项 */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final ProductActivity activity = ProductActivity.this;
        final List<KlineCycle> items;

        ProductAdapter(List<KlineCycle> items) {
            this.items = items;
        }

        void select(int position) {
            // Writes the activity's selectedPosition and rebinds every row, which moves the
            // highlight and reassigns selectedView.
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.Layout.product_land_klinetype_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast relies on the item layout's root being a TextView.
            TextView name = (TextView) holder.itemView;
            name.setText(items.get(position).getName());
            name.setSelected(position == selectedPosition);
            if (position == selectedPosition) {
                selectedView = name;
            }
            // A new listener per bind carries the position this row was bound at.
            name.setOnClickListener(new ProductItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
