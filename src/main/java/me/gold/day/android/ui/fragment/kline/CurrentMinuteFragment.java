/*
 * Shows the intraday minute chart for one product. initViews starts a LoadKLineTask, which fills
 * the shared entities list in the background; onPostExecute routes its SUCCESS, ERROR or null
 * result to onLoadResult, and drawChart then feeds the list, plus styling and labels from the
 * argument bundle, into CurrentMinuteView. Every input comes from the bundle given to newInstance,
 * including source, code, goodsid, type, closed and the three time labels. Later, refreshData
 * prepends another page fetched by cycle id to the same list, and onDataChanged redraws from it.
 */
package me.gold.day.android.ui.fragment.kline;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.config.MarketConstants;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.helper.KLineDataSource;
import cn.calrenor.day.util.DensityUtils;
import cn.calrenor.day.view.Candle;

import java.util.List;
import java.util.Map;

import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.data.HistoryLoader;
import me.gold.day.android.graph.CurrentMinuteView;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

public class CurrentMinuteFragment extends BaseFragment {
    public static final String TAG = "CurrentMinuteFragment";

    /**
     * Stored in onAttach. IndicatorHintClickListener uses it for its toast.
     */
    Activity activity;
    /**
     * Gap limit in minutes for history mode: 5 * 25 = 125, which is 125 * 60 * 1000 = 7,500,000 ms
     * between neighbouring candles.
     */
    int periodMinutes = 5 * 25;
    private LoadKLineTask loadTask;
    /**
     * Null until the first load. LoadKLineTask assigns it on its worker thread, the main thread
     * reads it after onPostExecute, and refreshData grows it in place.
     */
    private List<Candle> entities;
    private CurrentMinuteView chartView = null;
    /**
     * Highest and lowest price found by drawChart. Both stay 0 until a non-empty list is scanned.
     */
    private double maxPrice = 0;
    private double minPrice = 0;

    View loadingView = null;

    /**
     * Every later getArguments() read depends on this bundle, since getArguments() returns null
     * when none was set.
     */
    public static CurrentMinuteFragment newInstance(Bundle args) {
        CurrentMinuteFragment fragment = new CurrentMinuteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LiveRoomLog.d(TAG, "onCreateView");
        View v = inflater.inflate(R.Layout.fragment_current_minute, null);
        initViews(v);
        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        LiveRoomLog.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
    }

    public void initViews(View v) {
        // Looked up in the host activity, not in the inflated layout, so the view may be absent;
        // it is wired only when found, and a tap just shows a hint toast.
        View indicator = activity.findViewById(R.Id.kline_typeView);
        if (indicator != null) {
            indicator.setOnClickListener(new IndicatorHintClickListener(this));
        }
        chartView = (CurrentMinuteView) v.findViewById(R.Id.currentMinuteView);
        loadTask = new LoadKLineTask();
        // These become params[0..2] and are used only by the getKLineList branch of
        // loadInBackground.
        loadTask.execute(
                getArguments().getString("treaty"),
                getArguments().getString("type"),
                getArguments().getString("interval"));
        loadingView = v.findViewById(R.Id.layoutLoding);
    }

    @Override
    public void onDestroyView() {
        LiveRoomLog.d(TAG, "onDestroy");
        super.onDestroyView();
        // cancel(true) interrupts the worker, and a cancelled AsyncTask skips onPostExecute, so
        // onLoadResult does not run for this destroyed view.
        if (loadTask != null && loadTask.getStatus() == LoadKLineTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    //绘制走势图
    public void drawChart() {
        //如果有数据 则去Entities数组中的最大最小值做比较
        if (entities != null && !entities.isEmpty()) {
            // Single pass: the first price seeds both bounds and later prices widen them. For
            // prices 10, 12, 9 this ends with maxPrice 12 and minPrice 9.
            for (int i = 0; i < entities.size(); i++) {
                if (i == 0) {
                    maxPrice = entities.get(i).getPrice();
                    minPrice = entities.get(i).getPrice();
                } else {
                    if (maxPrice < entities.get(i).getPrice()) {
                        maxPrice = entities.get(i).getPrice();

                    }
                    if (minPrice > entities.get(i).getPrice()) {
                        minPrice = entities.get(i).getPrice();
                    }
                }
            }
        }


        // Fallback sizes in raw pixels, kept when isAdded() is false.
        int longitudeFontSize = 18;
        int axisXleftWidth = 80;
        int axisYbottomHeight = 20;
        // getResources() throws when the fragment is not attached, so the density-based sizes are
        // read only while it is added.
        if (isAdded()) {
            longitudeFontSize = (int) getResources().getDimension(R.Dimen.kline_textsize);
            axisXleftWidth = DensityUtils.dip2px(getActivity(), 45.0F);
            axisYbottomHeight = (int) getResources().getDimension(R.Dimen.kline_quadrantHeight);
        }
        // The labels are passed straight through; a missing key hands null to the view.
        String startTimeStr = getArguments().getString("startTimeStr");
        chartView.setStartTimeStr(startTimeStr);
        String stopTimeStr = getArguments().getString("stopTimeStr");
        chartView.setStopTimeStr(stopTimeStr);
        String middleTimeStr = getArguments().getString("middleTimeStr");
        chartView.setMiddleTimeStr(middleTimeStr);

        //Y轴（左侧）左边距
        chartView.setAxisXleftWidth(axisXleftWidth);
        //Y轴（右侧）右边距
        chartView.setAxisXrightWidth(axisXleftWidth);
        //X轴下边距高度
        chartView.setAxisYbottomHeight(axisYbottomHeight);
        //X轴上边距高度
        chartView.setAxisYtopHeight(axisYbottomHeight);
        //经线大小
        chartView.setLongitudeFontSize(longitudeFontSize);
        //纬线大小
        chartView.setLatitudeFontSize(longitudeFontSize);
        //纬线颜色
        chartView.setLatitudeColor(getActivity().getResources()
                .getColor(R.Color.kline_line));
        //经线颜色
        chartView.setLongitudeColor(getActivity().getResources()
                .getColor(R.Color.kline_line));
        //填充区域颜色
        chartView.setAreaColor(getActivity().getResources()
                .getColor(R.Color.kline_currentmin_are));
        //填充透明度值
        chartView.setAreaAlph(30);
        //线条颜色
        chartView.setLineColor(getActivity().getResources()
                .getColor(R.Color.kline_currentmin_line));
        //线条宽度
        chartView.setLineStrokeWidth(2.0F);
        //经线字体颜色
        chartView.setLongitudeFontColor(getResources().getColor(R.Color.app_common_content));
        //纬线上方字体颜色
        chartView.setLatitudeFontColorTop(getResources().getColor(R.Color.kline_currentmin_red));
        chartView.setLatitudeFontColor(getResources().getColor(R.Color.app_common_content));
        chartView.setEffectColor(getResources().getColor(R.Color.app_common_content));
        //纬线下方字体颜色
        chartView.setLatitudeFontColorBottom(getResources().getColor(R.Color.kline_currentmin_green));


        // A missing or non-numeric closed value makes parseDouble throw. The trace is printed,
        // setZuoClosed is skipped and drawing continues.
        try {
            String closed = getArguments().getString("closed");
            chartView.setZuoClosed(Double.parseDouble(closed));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String type = getArguments().getString("type");
        // A null or blank type, for example "  ", falls back to MarketConstants.DEFAULT_TYPE.
        if (type == null || type.trim().length() == 0) {
            type = MarketConstants.DEFAULT_TYPE;
        }
        chartView.setType(type);
        chartView.setkLineEntities(entities);

    }

    public List<Candle> getEntities() {
        return entities;
    }

    public void setEntities(List<Candle> entities) {
        this.entities = entities;
    }

    /**
     * notifyError only gates the toasts. The chart is revealed and the loading view hidden
     * whatever the result is.
     */
    public void onLoadResult(String result, boolean notifyError) {
        chartView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }


        if (LoadKLineTask.SUCCESS.equals(result)) {
            // An empty list or a single candle gets the no-data toast instead of a chart; only two
            // or more candles are drawn.
            if (entities.size() == 0) {
                if (notifyError) {
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else if (entities.size() < 2) {
                if (notifyError) {
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                }
            } else {
                drawChart();
            }
        } else if (LoadKLineTask.ERROR.equals(result)) {
            if (notifyError) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached by the null result that loadInBackground returns when a fetch leaves the
            // list null or empty. It shows the same failure toast as ERROR.
            if (notifyError) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * result is not read. The redraw runs only while attached, because drawChart needs the
     * activity's resources, and postInvalidate queues the repaint through the view.
     */
    public void onDataChanged(String result) {
        if (isAdded()) {
            drawChart();
            chartView.postInvalidate();
        }
    }

    /**
     * Returns SUCCESS only when a cycle-source fetch yields at least one candle. Every other path,
     * an exception included, gives ERROR.
     */
    public String refreshData() {
        LiveRoomLog.d(TAG, "refreshData----");
        //没有数据，刷新无效
        if (entities == null || entities.size() == 0) {
            return LoadKLineTask.ERROR;
        }
        try {
            Map<String, String> params;
            KLineDataSource dataSource = new KLineDataSource(getActivity());
            // Only sources listed in MarketConstants.CYCLE_SOURCES can be refreshed; any other
            // source goes straight to ERROR.
            String source = getArguments().getString("source");
            if (source != null && MarketConstants.CYCLE_SOURCES.containsKey(source)) {
                String url = "http://api.markets.example/markets/{goodsId}/cycle/current";
                // The goodsid argument, 0 when absent, replaces the {goodsId} placeholder; goodsid
                // 42 puts 42 in that path segment.
                url = CryptoUtil.replace(url, "{goodsId}", "" + getArguments().getInt("goodsid", 0));
                params = UserSettings.getInstance(getActivity()).getBaseParams();
                params.put("code", getArguments().getString("code"));
                params.put("limit", "300");
                // The first entity's cycleId goes with the request. The empty-list guard above
                // keeps get(0) in range.
                params.put("cycleId", "" + entities.get(0).getCycleId());

                List<Candle> data = dataSource.getCycleList(url, params);
                // New candles go in front of the existing ones, so the next call sends the cycleId
                // of the first newly inserted candle. If entities is a subList view from history
                // mode, the insert also lands in its backing list.
                if (data != null && data.size() > 0) {
                    // 从顶部插入数据
                    entities.addAll(0, data);

                    return LoadKLineTask.SUCCESS;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return LoadKLineTask.ERROR;
    }

    /**
     * Loads the initial list. doInBackground delegates to loadInBackground, and onPostExecute to
     * onLoadFinished, which passes the result to onLoadResult only while the fragment is attached.
     */
    class LoadKLineTask extends AsyncTask<String, Integer, String> {
        private List<Candle> loadedEntities;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The chart stays hidden and the loading view shown until onLoadResult reverses both.
            chartView.setVisibility(View.INVISIBLE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        protected String loadInBackground(String... params) {

            try {
                //如果有数据 ，返回
                if (entities != null) {
                    // An already loaded list, even an empty one, skips the fetch and reports
                    // SUCCESS.
                    return SUCCESS;
                }
                //声明K线数据源对象
                KLineDataSource dataSource = new KLineDataSource(getActivity());
                String source = getArguments().getString("source");
                // History mode loads one-minute data through HistoryLoader, then trims it at the
                // first large time gap.
                if (AppConfig.historyMode) {
                    String code = getArguments().getString("code");
                    entities = HistoryLoader.fetchAlternateHistory(source, code, "min1");


                    //判断相邻两点的时间差，如果大于周期时间，只保留该点之前的数据
                    int pos = -1;
                    Candle kLineEntityAfter = null;
                    for (int i = 0; i < entities.size(); i++) {
                        Candle kLineEntityFront = entities.get(i);
                        if (i + 1 < entities.size()) {
                            kLineEntityAfter = entities.get(i + 1);
                        } else {
                            kLineEntityAfter = null;
                        }

                        // Example: neighbours 7,200,000 ms (two hours) apart pass, while
                        // neighbours 9,000,000 ms apart exceed 7,500,000, so pos becomes the
                        // earlier index and the scan stops.
                        if (kLineEntityAfter != null && kLineEntityAfter.getTimelong() - kLineEntityFront.getTimelong() > periodMinutes * 60 * 1000) {
                            pos = i;
                            LiveRoomLog.d(TAG, "get promble pos =" + pos + " getTimelong=" + kLineEntityFront.getTimelong() + " kLineEntityAfter.getTimelong()=" + kLineEntityAfter.getTimelong());
                            break;
                        }
                    }
                    if (pos != -1) {
                        // subList keeps indices 0 to pos, the run before the gap, and is a view
                        // backed by the loaded list.
                        entities = entities.subList(0, pos + 1);
                    }

                } else if (source != null && MarketConstants.CYCLE_SOURCES.containsKey(source)) {
                    String url = "http://api.markets.example/markets/{goodsId}/cycle/current";
                    // Builds the same request as refreshData, minus the cycleId parameter.
                    url = CryptoUtil.replace(url, "{goodsId}", "" + getArguments().getInt("goodsid", 0));
                    Map<String, String> regParams = UserSettings.getInstance(getActivity()).getBaseParams();
                    regParams.put("code", getArguments().getString("code"));
                    regParams.put("limit", "300");
                    entities = dataSource.getCycleList(url, regParams);
                } else {
                    // Non-cycle sources use the treaty, type and interval strings passed to
                    // execute.
                    entities = dataSource.getKLineList(params[0], params[1], params[2]);
                }
            } catch (ApiRequestException e) {
                // Only ApiRequestException is turned into ERROR here.
                return ERROR;
            }
            // A null or empty list after a fetch yields null rather than ERROR.
            if (entities != null) {
                int size = entities.size();
                if (size > 0) {
                    return SUCCESS;
                }
            }


            return null;
        }

        protected void onLoadFinished(String result) {
            // Runs on the main thread via onPostExecute. isAdded skips the result when the
            // fragment was detached during the load.
            super.onPostExecute(result);
            if (isAdded()) {
                onLoadResult(result, true);
            }
        }

        /**
         * Result codes compared with equals in onLoadResult; refreshData also returns them.
         */
        public static final String SUCCESS = "SUCCESS";
        public static final String ERROR = "ERROR";

        @Override
        protected String doInBackground(String... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(String s) {
            onLoadFinished(s);
        }

    }

}
