/*
 * Shows a virtual trading account: the positions still open, the trades already closed, account
 * totals and a profit chart. Whenever the screen resumes or refresh is called, a LoadTradesTask
 * reads both trade lists from VirtualTradeDao. It prices the open positions from OptionalDao
 * quotes off the main thread, then fills the summary texts and chart on it. Tapping a section
 * header re-queries that list straight from the DAO and expands or collapses it. The header rows
 * also open the screens for opening and closing positions.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.dao.VirtualTradeDao;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.VirtualTrade;
import cn.calrenor.day.util.DensityUtils;
import cn.calrenor.day.view.model.EntityList;
import cn.calrenor.day.view.entity.ProfitPoint;
import cn.calrenor.day.view.view.TradeProfitView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.gold.day.android.adapter.ClosedTradeAdapter;
import me.gold.day.android.adapter.OpeningTradeAdapter;
import me.gold.day.android.base.BaseActivity;

public class VirtualTradeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Expand state of each collapsible list; false means collapsed, and each header tap flips it.
     */
    private boolean openingExpanded;
    private boolean closedExpanded;
    private LinearLayout openPositionLayout;
    private LinearLayout closeOutLayout;
    private LinearLayout openingLayout;
    private LinearLayout closeLayout;
    private ListView openingListView;
    private ListView closeListView;
    private ImageView openArrow;
    private ImageView closeArrow;
    private TextView totalRateText;
    private TextView totalValueText;
    private TextView balanceText;
    private TextView openingValueText;
    private TextView openingNumText;
    private TradeProfitView profitView;
    private TextView tipText;
    private OpeningTradeAdapter openingAdapter;
    private ClosedTradeAdapter closedAdapter;
    /**
     * Null until the matching header is first tapped, so the adapters start out with no list.
     */
    private List<VirtualTrade> openingTrades;
    private List<VirtualTrade> closedTrades;
    private VirtualTradeDao tradeDao;
    private OptionalDao optionalDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_virtual_trade);
        this.tradeDao = new VirtualTradeDao(this);
        this.optionalDao = new OptionalDao(this);
        initViews();
        bindListeners();
    }

    public void refresh(View view) {
        // The argument is never read by the task; only the side effect of reloading matters.
        new LoadTradesTask().execute(new String[]{""});
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task runs asynchronously, so the two notifyDataSetChanged calls below run before its
        // results arrive and only redraw whatever the adapters already hold.
        new LoadTradesTask().execute(new String[0]);
        this.openingAdapter.notifyDataSetChanged();
        this.closedAdapter.notifyDataSetChanged();
    }

    public void back(View view) {
        finish();
    }

    public void initViews() {
        this.openPositionLayout = (LinearLayout) findViewById(R.Id.ll_open_position);
        this.closeOutLayout = (LinearLayout) findViewById(R.Id.ll_close_out);
        this.openingLayout = (LinearLayout) findViewById(R.Id.ll_opening);
        this.openArrow = (ImageView) findViewById(R.Id.iv_open_arraw);
        this.closeLayout = (LinearLayout) findViewById(R.Id.ll_close);
        this.closeArrow = (ImageView) findViewById(R.Id.iv_close_arrow);
        this.openingListView = (ListView) findViewById(R.Id.openingListview);
        this.closeListView = (ListView) findViewById(R.Id.closeListview);
        this.totalRateText = (TextView) findViewById(R.Id.tv_total_rate);
        this.totalValueText = (TextView) findViewById(R.Id.tv_total_value);
        this.balanceText = (TextView) findViewById(R.Id.tv_balance);
        this.openingValueText = (TextView) findViewById(R.Id.tv_opening_value);
        this.openingNumText = (TextView) findViewById(R.Id.opening_num);
        // Both trade lists are still null here, so the adapters are built empty and get their data
        // later through setTrades.
        this.openingAdapter = new OpeningTradeAdapter(this, this.openingTrades);
        this.openingListView.setAdapter(this.openingAdapter);
        this.closedAdapter = new ClosedTradeAdapter(this, this.closedTrades);
        this.closeListView.setAdapter(this.closedAdapter);
        this.profitView = (TradeProfitView) findViewById(R.Id.profit_view);
        this.tipText = (TextView) findViewById(R.Id.tip);
    }

    public void bindListeners() {
        this.openPositionLayout.setOnClickListener(this);
        this.closeOutLayout.setOnClickListener(this);
        this.openingLayout.setOnClickListener(this);
        this.closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.Id.ll_open_position) {
            Intent intent = new Intent(this, OpenPositionActivity.class);
            startActivity(intent);
        } else if (id == R.Id.ll_close_out) {
            Intent intent = new Intent(this, CloseOutActivity.class);
            startActivity(intent);
        } else if (id == R.Id.ll_opening) {
            // The list is re-queried on every tap, including a tap that collapses it, so an
            // expanded list always shows current rows.
            this.openingTrades = this.tradeDao.queryOpenTrades();
            if (this.openingExpanded) {
                this.openingExpanded = false;
                this.openArrow.setBackgroundResource(R.Drawable.arrow_down);
                this.openingListView.setVisibility(View.GONE);
            } else {
                this.openingExpanded = true;
                this.openArrow.setBackgroundResource(R.Drawable.arrow_up);
                this.openingListView.setVisibility(View.VISIBLE);
            }
            this.openingAdapter.setTrades(this.openingTrades);
            // Height is recalculated after the new rows are set, so the list's measured size
            // matches its content.
            DensityUtils.setListViewHeight(this, this.openingListView, true);
        } else if (id == R.Id.ll_close) {
            this.closedTrades = this.tradeDao.queryClosedTrades();
            if (this.closedExpanded) {
                this.closedExpanded = false;
                this.closeArrow.setBackgroundResource(R.Drawable.arrow_down);
                this.closeListView.setVisibility(View.GONE);
            } else {
                this.closedExpanded = true;
                this.closeArrow.setBackgroundResource(R.Drawable.arrow_up);
                this.closeListView.setVisibility(View.VISIBLE);
            }
            this.closedAdapter.setTrades(this.closedTrades);
            // Same flow as the open-position list, with false as the height flag instead of true.
            DensityUtils.setListViewHeight(this, this.closeListView, false);
        }
    }

    public void showProfitChart(List<ProfitPoint> data) {
        // With no points the previous chart is left as it is.
        if (data == null || data.isEmpty()) {
            return;
        }
        EntityList<ProfitPoint> entityList = new EntityList<>();
        entityList.setLineData(data);
        List<EntityList<ProfitPoint>> list = new ArrayList<>();
        list.add(entityList);
        this.profitView.setLinesData(list);
        this.profitView.setLatitudeFontSize(4);
        this.profitView.setLongitudeFontSize(2);
        this.profitView.setBorderColor(Color.LTGRAY);
        // These later calls override the font sizes of 4 and 2 set above, so both axes end up at
        // 22.
        this.profitView.setLongitudeFontSize(22);
        this.profitView.setLatitudeFontSize(22);
        this.profitView.setLongitudeFontColor(Color.WHITE);
        this.profitView.setLatitudeColor(Color.GRAY);
        this.profitView.setLatitudeFontColor(Color.WHITE);
        this.profitView.setLongitudeColor(Color.GRAY);
        this.profitView.setDisplayLongitudeTitle(true);
        this.profitView.setDisplayLatitudeTitle(true);
        this.profitView.setDisplayLatitude(true);
        this.profitView.setDisplayLongitude(true);
        this.profitView.setAxisYTitleQuadrantWidth(70.0f);
        this.profitView.setAxisXTitleQuadrantHeight(20.0f);
        this.profitView.setAxisYPosition(4);
    }

    /**
     * A fresh instance is created for each load, so the accumulators below always start at zero
     * and never carry totals over from an earlier refresh.
     */
    class LoadTradesTask extends AsyncTask<String, Void, String> {

        float totalProfit;
        private List<VirtualTrade> openTrades = new ArrayList<>();
        float openingValue = 0.0f;
        List<ProfitPoint> profitPoints = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            return queryTrades(params);
        }

        @Override
        protected void onPostExecute(String result) {
            updateViews(result);
        }

        protected String queryTrades(String... params) {
            // Open positions add to openingValue no matter what happens with the closed trades
            // below.
            this.openTrades = VirtualTradeActivity.this.tradeDao.queryOpenTrades();
            if (this.openTrades != null && !this.openTrades.isEmpty()) {
                for (VirtualTrade trade : this.openTrades) {
                    Optional optional = VirtualTradeActivity.this.optionalDao.getOptionalByTreaty(trade.getTreaty());
                    if (trade.getOrientation() == 1) {
                        // Value is the quote times closeVolume times ratio times unit, using
                        // buyone for orientation 1 and sellone otherwise. For example, buyone
                        // "300.5", volume 2, ratio "0.1" and unit "1000" give 300.5×2×0.1×1000 =
                        // 60100.
                        this.openingValue += Float.parseFloat(optional.getBuyone()) * trade.getCloseVolume() * Float.parseFloat(optional.getRatio()) * Integer.parseInt(optional.getUnit());
                    } else {
                        this.openingValue += Float.parseFloat(optional.getSellone()) * trade.getCloseVolume() * Float.parseFloat(optional.getRatio()) * Integer.parseInt(optional.getUnit());
                    }
                }
            }
            List<VirtualTrade> trades = VirtualTradeActivity.this.tradeDao.queryClosedTrades();
            if (trades == null || trades.isEmpty()) {
                // A null result makes updateViews show the tip text instead of the chart; the
                // summary texts are still filled.
                return null;
            }
            for (int i = 0; i < trades.size(); i++) {
                VirtualTrade trade = trades.get(i);
                float profit = trade.getProfit();
                // totalProfit is the plain sum of the profits of the closed trades, and each trade
                // also becomes one chart point at its create time.
                this.totalProfit += profit;
                ProfitPoint point = new ProfitPoint(profit, trade.getCreateTime());
                this.profitPoints.add(point);
            }
            return "success";
        }

        protected void updateViews(String result) {
            // Runs on the UI thread because it is called from onPostExecute.
            super.onPostExecute(result);
            VirtualTradeActivity.this.openingNumText.setText(Html.fromHtml("持仓数(<font text-color=\"blue\">" + (this.openTrades != null ? this.openTrades.size() : 0) + "</font>" + ")"));
            // The rate is totalProfit/100000×100, which is totalProfit/1000 percent. A profit of
            // 2500 shows "+2.5%" in red, and zero also counts as a gain. The positive branch is
            // not rounded.
            if (this.totalProfit >= 0.0f) {
                VirtualTradeActivity.this.totalRateText.setTextColor(Color.RED);
                VirtualTradeActivity.this.totalRateText.setText("+" + ((this.totalProfit / 100000.0f) * 100.0f) + "%");
            } else {
                VirtualTradeActivity.this.totalRateText.setTextColor(Color.GREEN);
                // A loss is rounded by formatPercent: -1234.5678 gives -1.2345678, which prints as
                // "-1.2346%" in green.
                VirtualTradeActivity.this.totalRateText.setText(formatPercent((this.totalProfit / 100000.0f) * 100.0f) + "%");
            }
            // Total value is the stored balance plus the value of the open positions computed
            // above.
            VirtualTradeActivity.this.totalValueText.setText("" + DensityUtils.round(UserSettings.getInstance(VirtualTradeActivity.this).getBalance() + this.openingValue));
            VirtualTradeActivity.this.balanceText.setText("" + DensityUtils.round(UserSettings.getInstance(VirtualTradeActivity.this).getBalance()));
            VirtualTradeActivity.this.openingValueText.setText("" + DensityUtils.round(this.openingValue));
            // The tip text is hidden first, so it stays visible only when the closed-trade query
            // returned nothing.
            VirtualTradeActivity.this.tipText.setVisibility(View.GONE);
            if ("success".equals(result)) {
                VirtualTradeActivity.this.showProfitChart(this.profitPoints);
            } else {
                VirtualTradeActivity.this.tipText.setVisibility(View.VISIBLE);
            }
        }

        private String formatPercent(double value) {
            // The value is rounded half-up to 4 decimals and then converted back to a double, so
            // trailing zeros are dropped: -2.5 prints as "-2.5".
            BigDecimal decimal = new BigDecimal(value);
            return String.valueOf(decimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
        }
    }
}
