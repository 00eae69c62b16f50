/*
 * Shows a horizontal strip of goods categories, with a "自选" favorites entry put in front at index
 * 0, above a pull-to-refresh list of quotes; currentCode picks what the list holds. For the
 * favorites code the list is reread from local storage by loadOptionalData, while other codes keep
 * the list last fetched. Quotes are refreshed two ways: a pull-down runs OptionalRefreshTask, and
 * visibility reported by MainActivity drives a poll loop in which MSG_REFRESH_DATA starts a
 * RefreshThread and its MSG_FINISH_REFRESH reloads the list and schedules the next tick. Until
 * UserSettings reports goods as synced, GoodsSyncTask runs first, a pull-down starts that sync
 * instead of a refresh, and visibility posts no poll. The optionals field is shared between the
 * main thread and the background fetches.
 */
package me.gold.day.android.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.Goods;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.helper.AppInitializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.gold.day.android.adapter.OptionalQuoteAdapter;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.tools.ErrorReporter;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

/**
 * 主页的市场Fragment
 */
public class OptionalFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, MainActivity.MarketVisibilityListener {
    /**
     * These are the what codes OptionalFragmentHandler switches on: 10 starts a background fetch,
     * and 11 completes it on the handler's thread.
     */
    public static final int MSG_REFRESH_DATA = 10;
    public static final int MSG_FINISH_REFRESH = 11;
    ProgressBar progressBar;
    /**
     * Written on the main thread by loadOptionalData and on background threads by fetchData.
     */
    List<Optional> optionals;
    OptionalQuoteAdapter optionalAdapter;
    private PullToRefreshListView pullToRefreshList;
    ListView listView;
    TextView priceChangeView;

    RecyclerView recyclerView = null;
    LinearLayoutManager layoutManager = null;


    /**
     * Code of the favorites entry put at index 0 of the strip; comparing currentCode with it picks
     * local favorites over a category.
     */
    String myFavCode = "myFav";
    //默认显示自选
    String logTag = "OptionalFragment";
    String currentCode = myFavCode;

    /**
     * Set only by onVisibilityChanged; the handler reads it to decide whether to schedule another
     * poll.
     */
    boolean visible = false;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * fragment, so finishRefresh runs on that thread.
     */
    Handler handler = new OptionalFragmentHandler(this);

    /**
     * Delay in milliseconds between polls. It stays 5000 until it is reread from UserSettings on a
     * visibility change or in onResume().
     */
    int refreshInterval = 5000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored instance carries the isHidden flag that onSaveInstanceState(Bundle) writes. A fresh
        // instance skips this block.
        if (savedInstanceState != null) {
            LiveRoomLog.log(logTag, "onSaveInstanceState != null");
            if (savedInstanceState.getBoolean("isHidden")) {
                LiveRoomLog.log(logTag, "onSaveInstanceState != null && isHidden == true");
                // A restored fragment comes back shown, so the saved hidden state is applied again
                // with a new hide transaction.
                getFragmentManager().beginTransaction().hide(this).commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LiveRoomLog.log(logTag, "onSaveInstanceState");
        // This key must match the one read in onCreate(Bundle).
        outState.putBoolean("isHidden", isHidden());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LiveRoomLog.log(logTag, "onCreateView");
        View contentView = inflater.inflate(R.Layout.fragment_optional, null);
        initViews(contentView);

        // initViews has already run here, which GoodsSyncTask needs because its onPreExecute uses
        // progressBar.
        if (!UserSettings.getInstance(getActivity()).isGoodsSynced()) {
            //进行远程同步
            GoodsSyncTask goodsSyncTask = new GoodsSyncTask();
            goodsSyncTask.execute("");
        }

        try {
            // If the host is not a MainActivity, the ClassCastException is caught below, no
            // visibility callbacks arrive, and the poll loop never starts.
            MainActivity mainActivity = (MainActivity)
                    getActivity();
            if (mainActivity != null) {
                mainActivity.setMarketListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentView;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        LiveRoomLog.log(logTag, "onOptionalFragmentVisible isVisible=" + isVisible);
        this.visible = isVisible;
        // Rereading the interval on every change lets the next delayed poll use the current
        // setting.
        refreshInterval = UserSettings.getInstance(getActivity()).getRefreshInterval();

        if (UserSettings.getInstance(getActivity()).isGoodsSynced()) {
            if (isVisible) {
                //可见刷新下
                if (!handler.hasMessages(MSG_REFRESH_DATA)) {
                    handler.sendEmptyMessage(MSG_REFRESH_DATA);
                }
            } else {
                if (handler.hasMessages(MSG_REFRESH_DATA)) {
                    // Removing the queued tick ends the chain; a MSG_FINISH_REFRESH already posted
                    // still runs finishRefresh but schedules nothing, since visible is now false.
                    handler.removeMessages(MSG_REFRESH_DATA);
                }
            }
        }
    }

    void startRefreshThread() {
        // A new thread each tick; it fetches and then posts MSG_FINISH_REFRESH back to handler.
        RefreshThread refreshThread = new RefreshThread(this);
        refreshThread.start();
    }

    @Override
    public void onResume() {
        LiveRoomLog.log(logTag, "onResume");
        super.onResume();
        //刷新数据
        if (optionalAdapter != null) {
            // Redraws the rows already held before loadOptionalData hands over fresh data.
            optionalAdapter.notifyDataSetChanged();
        }
        refreshInterval = UserSettings.getInstance(getActivity()).getRefreshInterval();
        loadOptionalData(true);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a running pull task is cancelled; with cancel(true) AsyncTask calls onCancelled
        // instead of onPostExecute, so finishRefresh is not reached.
        if (refreshTask != null && refreshTask.getStatus() == AsyncTask.Status.RUNNING) {
            refreshTask.cancel(true);
        }
    }

    /**
     * The add-favorite row; it stays INVISIBLE until favorites exist or a goods sync completes,
     * and nothing here hides it again.
     */
    View footerView = null;

    /**
     * 初始化视图
     *
     * @param contentView
     */
    public void initViews(View contentView) {

        TextView titleView = (TextView) contentView.findViewById(R.Id.tv_title);
        if (titleView != null) {
            titleView.setText(getResources().getString(R.String.app_name) + getResources().getString(R.String.tab_main_market));
        }

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView = (RecyclerView) contentView.findViewById(R.Id.recycleView);
        recyclerView.setLayoutManager(layoutManager);

        // Copying GOODS_LIST keeps the insert at index 0 out of the shared list, and shifts every
        // category one place to the right in the strip.
        List<Goods> data = new ArrayList<>();
        data.addAll(ApiConstants.GOODS_LIST);
        data.add(0, new Goods(myFavCode, "自选"));
        GoodsAdapter goodsAdapter = new GoodsAdapter(data);
        recyclerView.setAdapter(goodsAdapter);
        // The cache holds as many off-screen item views as there are entries, so scrolling back
        // reuses those views before recycling them.
        recyclerView.setItemViewCacheSize(goodsAdapter.getItemCount());

        LayoutInflater mInflater = getActivity().getLayoutInflater();
        footerView = LayoutInflater.from(getActivity()).inflate(R.Layout.option_add, null);

        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
        }

        progressBar = (ProgressBar) contentView.findViewById(R.Id.progress_bar);

        pullToRefreshList = (PullToRefreshListView) contentView.findViewById(R.Id.pull_refresh_list);
        pullToRefreshList.setOnRefreshListener(this);//设置刷新监听,响应下拉刷新事件
        // optionals may still be null here, so the list can start empty until loadOptionalData
        // runs.
        optionalAdapter = new OptionalQuoteAdapter(getActivity(), this.optionals);
        // adapterListener is set by its field initializer during construction, so it is ready
        // before this line.
        optionalAdapter.listener = adapterListener;
        listView = pullToRefreshList.getRefreshableView();

        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);

        // The footer is added before setAdapter, which older ListView versions require.
        // OptionalItemClickListener finds the footer at position getCount().
        if (footerView != null) {
            listView.addFooterView(footerView);
        }
        listView.setAdapter(optionalAdapter);
        // The creation time is stored as the last refresh time, so the first pull-down label shows
        // it.
        long time = System.currentTimeMillis();
        pullToRefreshList.setLastUpdatedLabel(dateFormat.format(new Date(time)));
        UserSettings.getInstance(getActivity()).setLastRefreshTime(time);
        if (UserSettings.getInstance(getActivity()).isGoodsSynced() == true) {
            // Only after a sync is a pull-down refresh started from code here; before that,
            // GoodsSyncTask from onCreateView loads the list when it finishes.
            pullToRefreshList.doPullRefreshing(true, 10L);
        }
        listView.setOnItemClickListener(new OptionalItemClickListener(this));
        priceChangeView = (TextView) contentView.findViewById(R.Id.zhang_die_fu);
        View liveView = contentView.findViewById(R.Id.img_live);
        if (liveView != null) {
            liveView.setOnClickListener(new LiveTabClickListener(this));
        }
    }

    /**
     * 加载自选品种数据
     */
    public void loadOptionalData(boolean testData) {
        // For favorites the local list replaces optionals on every call, so data stored by
        // fetchData is overwritten; for other codes the fetched list is shown as is.
        if (myFavCode.equals(currentCode)) {
            AppInitializer appInitializer = new AppInitializer(getActivity());
            //加载本地数据
            optionals = appInitializer.getLocalOptionals();
        }
        // Null and empty both clear the adapter with updateOptionals(null); the footer is only
        // ever made visible here, never hidden.
        if (optionals != null && optionals.size() > 0) {
            if (myFavCode.equals(currentCode)) {
                //有自选的数据，直接展示“添加自选”
                if (footerView != null) {
                    if (footerView.getVisibility() != View.VISIBLE) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
            }
            optionalAdapter.updateOptionals(optionals);
        } else {
            optionalAdapter.updateOptionals(null);
        }
    }

    /**
     * 完成刷新
     */
    void finishRefresh() {
        // Reached on the main thread, from OptionalFragmentHandler and OptionalRefreshTask; it
        // closes the pull indicator, then reloads the list.
        pullToRefreshList.onPullDownRefreshComplete();
        loadOptionalData(true);
    }

    /**
     * 获取更新的数据
     *
     * @return
     */
    List<Optional> fetchData() {
        // Runs off the main thread, in RefreshThread and OptionalRefreshTask. It returns null when
        // hidden, when ApiRequestException is thrown, or when a local refresh comes back empty.
        List<Optional> data = null;
        try {
            LiveRoomLog.log(logTag, "getData-------");
            LiveRoomLog.log(logTag, "isHidden()-------" + isHidden());
            // isHidden() is read here from a background thread.
            if (!isHidden()) {

                // On the server path optionals takes the result even when it is null; on the local
                // path optionals stays unchanged and only the return value carries the refresh.
                if (AppConfig.useServerData) {
                    if (myFavCode.equals(currentCode)) {
                        data = QuoteApi.refreshOptionals(getActivity(), optionals);
                        optionals = data;
                    } else {
                        data = QuoteApi.getOptionals(getActivity(), currentCode, currentCode);
                        optionals = data;
                    }
                } else {
                    AppInitializer appInitializer = new AppInitializer(getActivity());
                    data = appInitializer.refreshOptionals(optionals);
                    // Mapping an empty list to null makes OptionalRefreshTask treat it as "fail",
                    // just as a null is.
                    if (data == null || data.isEmpty()) {
                        data = null;
                    }
                }
            }
        } catch (ApiRequestException e) {
            e.printStackTrace();
        }
        return data;
    }

    OptionalQuoteAdapter.OnClickCountListener adapterListener = new SortModeListener(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //刷新品种时间
        pullToRefreshList.setLastUpdatedLabel(dateFormat.format(new Date(UserSettings.getInstance(getActivity()).getLastRefreshTime())));
        // Not synced: the indicator is closed at once and the sync runs, and GoodsSyncTask reloads
        // the list when it ends.
        if (!UserSettings.getInstance(getActivity()).isGoodsSynced()) {
            //进行远程同步
            pullToRefreshList.onPullDownRefreshComplete();
            GoodsSyncTask goodsSyncTask = new GoodsSyncTask();
            goodsSyncTask.execute("");
        } else {
            if (myFavCode.equals(currentCode)) {
                // refreshTask is overwritten on each pull, so onStop can cancel only the latest
                // task.
                refreshTask = new OptionalRefreshTask(true);
                refreshTask.execute("");
            } else if (optionals == null || optionals.size() == 0) {
                syncCategory(currentCode);
            } else {
                refreshTask = new OptionalRefreshTask(true);
                refreshTask.execute("");
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    int selectedPosition = 0;
    /**
     * Holds the strip name view marked selected; GoodsAdapter sets it only while it is null.
     */
    View selectedView = null;

    /**
     * 提示当前品种暂无数据
     */
    void showNoDataToast(Optional optional) {
        Toast.makeText(getActivity(), "当前品种暂无数据！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 同步分类
     *
     * @param treaty
     */
    public void syncCategory(String treaty) {

        // The category code goes to the task both through its constructor and as its execute
        // argument.
        LoadOptionalTask loadOptionalTask = new LoadOptionalTask(this, treaty);
        loadOptionalTask.execute(treaty);
    }

    /**
     * 执行任务
     */
    class OptionalRefreshTask extends AsyncTask<String, Integer, String> {

        private boolean refreshing;

        public OptionalRefreshTask(boolean isRefresh) {

            this.refreshing = isRefresh;
        }

        @Override
        protected String doInBackground(String... params) {

            // fetchData runs on the AsyncTask worker thread; the outcome is reduced to "success"
            // or "fail" for onPostExecute to compare.
            List<Optional> result = fetchData();
            if (result != null && result.size() > 0) {
                return "success";
            } else {
                return "fail";
            }

        }

        @Override
        protected void onPostExecute(String result) {

            // When isAdded() is false, everything below is skipped, including finishRefresh, so the pull
            // indicator stays open.
            if (isAdded()) {
                super.onPostExecute(result);
                // 展示更新数据
                if ("success".equals(result)) {
                    // Only a success moves the stored refresh time and the label forward.
                    UserSettings.getInstance(getActivity()).setLastRefreshTime(System.currentTimeMillis());
                    // 刷新更新时间
                    pullToRefreshList.setLastUpdatedLabel(dateFormat.format(new Date()));
                } else {
                    Toast.makeText(getActivity(), "网络连接失败！", Toast.LENGTH_SHORT).show();
                }
                // Runs for both outcomes, so a failure still closes the indicator and reloads the
                // local list.
                finishRefresh();
            }

        }
    }

    // 刷新任务
    private OptionalRefreshTask refreshTask;

    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

        final OptionalFragment fragment = OptionalFragment.this;
        List<Goods> goods;

        public GoodsAdapter(List<Goods> goods) {
            this.goods = goods;
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.Layout.product_goods_item, null);
            GoodsViewHolder goodsViewHolder = new GoodsViewHolder(view);
            return goodsViewHolder;
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        /**
         * Empties the list handed to the constructor, which for this fragment is the copy built in
         * initViews.
         */
        public void clearGoods() {
            if (goods != null) {
                goods.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(final GoodsViewHolder viewHolder, final int position) {
            if (viewHolder.nameView != null) {
                // Only the first name view bound while selectedView is null is marked selected;
                // later binds do not change the mark.
                if (selectedView == null) {
                    selectedView = viewHolder.nameView;
                    selectedView.setSelected(true);
                }
                // A new listener is made on each bind, carrying the position of that binding.
                viewHolder.nameView.setOnClickListener(new SourceItemClickListener(this, position));
                viewHolder.nameView.setText(goods.get(position).getName());
            }
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.Id.item_name);
            }
        }
    }

    class GoodsSyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so the spinner is
            // visible for the whole sync.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            return runSync(params);
        }


        @Override
        protected void onPostExecute(String result) {
            onSyncResult(result);
        }

        protected String runSync(String... params) {
            try {
                //处理同步
                AppInitializer appInitializer = new AppInitializer(getActivity());
                // Category 1 and category 12 have their own sync; every other value falls to the
                // default category.
                int categoryId = UserSettings.getInstance(getActivity()).getCategoryId();
                if (AppConfig.useServerData) {
                    if (categoryId == 1) {
                        List<Optional> optionals = QuoteApi.syncOptionals
                                (getActivity(), ApiConstants.CATEGORY_1_CODE, ApiConstants.CATEGORY_1_CODE);
                        // On the server path any non-null list counts as success, even an empty
                        // one.
                        if (optionals != null) {
                            return "SUCCESS";
                        } else {
                            return "ERROR";
                        }
                    } else if (categoryId == 12) {
                        List<Optional> optionals = QuoteApi.syncOptionals
                                (getActivity(), ApiConstants.CATEGORY_12_CODE, ApiConstants.CATEGORY_12_CODE);
                        if (optionals != null) {
                            return "SUCCESS";
                        } else {
                            return "ERROR";
                        }
                    } else {
                        List<Optional> optionals = QuoteApi.syncOptionals
                                (getActivity(), ApiConstants.DEFAULT_CATEGORY_CODE, ApiConstants.DEFAULT_CATEGORY_CODE);
                        if (optionals != null) {
                            return "SUCCESS";
                        } else {
                            return "ERROR";
                        }
                    }
                } else {
                    // The local path reports "FAIL" rather than "ERROR"; onSyncResult handles
                    // every result string the same way.
                    boolean resultB = false;
                    if (categoryId == 1) {
                        resultB = appInitializer.syncCategory1Goods();
                    } else if (categoryId == 12) {
                        resultB = appInitializer.syncCategory12Goods();
                    } else {
                        resultB = appInitializer.syncDefaultGoods();
                    }
                    if (resultB) {
                        return "SUCCESS";
                    } else {
                        return "FAIL";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(getActivity(), null, e);
            }
            return "ERROR";
        }

        protected void onSyncResult(String result) {
            // The result string is not read: when still added, the spinner is hidden, the footer
            // is shown and the list reloaded after every outcome.
            if (isAdded()) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                if (footerView != null) {
                    if (footerView.getVisibility() != View.VISIBLE) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                }
                loadOptionalData(true);
            }
        }
    }
}
