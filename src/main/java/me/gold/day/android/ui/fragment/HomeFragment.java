/*
 * Drives the home screen: a list that shows either a paged news feed or a per-day calendar, under
 * a header with an auto-scrolling image pager and three quote tiles. onCreateView builds the views
 * and starts the first NewsLoadTask. Pulling down or up starts a NewsLoadTask or CalendarLoadTask,
 * depending on which tab is selected. Each task fetches its data on a background thread, then
 * fills the adapter in onPostExecute. The shared refreshing flag, newsStartPos and the current
 * adapter count decide whether a load replaces the list or appends to it. Quote tiles are redrawn
 * from optionalList after each load and whenever the host reports that the home screen became
 * visible.
 */
package me.gold.day.android.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.HomeCalendar;
import cn.calrenor.day.entity.HomeNews;
import cn.calrenor.day.entity.HomePagerItem;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.response.CommonResponse4List;
import cn.calrenor.day.util.DensityUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.gold.day.android.adapter.HomeCalendarAdapter;
import me.gold.day.android.adapter.HomeTempAdapter;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.cache.HomeData;
import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.data.QuoteApi;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import cn.calrenor.day.http.ResponseDecoder;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.util.DateUtils;
import me.gold.day.android.ui.liveroom.util.StringUtils;
import me.gold.day.android.view.AutoScrollViewPager;

public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, MainActivity.HomeVisibilityListener {
    /**
     * Log tag used with LiveRoomLog.
     */
    String TAG = "HomeFragment";

    /**
     * Layout of sourceCreateTime in news items, for example 20240101093000; all parsing of news
     * times in this class uses it.
     */
    String DATE_PATTERN = "yyyyMMddHHmmss";

    View rootView = null;
    PullToRefreshListView refreshList = null;
    ListView listView = null;
    View headerView = null;
    AutoScrollViewPager autoScrollPager = null;
    /**
     * One dot view per pager page, in the same order as the pager views; TopPageChangeListener
     * moves the selection among them.
     */
    private ArrayList<View> dotViews = new ArrayList<View>();
    View selectedDot = null;

    ImageLoader imageLoader = null;
    NewsAdapter newsAdapter = null;
    HomeCalendarAdapter calendarAdapter = null;
    HomeTempAdapter weekAdapter = null;
    private String[] weekNames = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
    /**
     * Weekday index with Monday as 0; the default of 2 is replaced by the real day in
     * setupWeekHeader.
     */
    int todayIndex = 2;
    int selectedWeekIndex = 2;

    /**
     * Week-header tab whose tag feeds selectedCalendarDate; it starts as the tab for the current
     * day.
     */
    TextView todayView = null;

    View newsTab = null;
    View calendarTab = null;

    View selectedTab = null;
    View weekHeaderView = null;

    /**
     * Last price seen per treaty key; updateChangeColor compares new prices against it to pick a
     * red or green flash.
     */
    private HashMap<String, Double> lastValues = new HashMap<String, Double>();
    boolean fragmentVisible = false;
    Handler handler = new RefreshHandler(this);
    public static final int MSG_UPDATE_HEADER = 10;
    public static final int MSG_UPDATE_LIST = 11;

    /**
     * List position and pixel offset restored when the list switches to the calendar adapter in
     * CalendarLoadTask.
     */
    int savedScrollPos;

    int savedScrollOffset;

    int scrollInterval = 5000;
    List<HomeCalendar> calendarList = null;
    List<Optional> optionalList = null;

    List<HomeNews> newsList = null;

    /**
     * Offset of the next news page on the server; reset to 0 on pull-down and advanced by each
     * successful page size.
     */
    int newsStartPos = 0;

    /**
     * Set by pull-down so that the next task clears its adapter instead of appending; the tasks
     * reset it in onPostExecute.
     */
    boolean refreshing = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout is inflated without a parent, so the fragment container applies its own layout
        // params.
        rootView = inflater.inflate(R.Layout.frag_home, null);
        imageLoader = ImageLoader.getInstance();
        initViews(rootView);
        // Registers for visibility callbacks; the cast sits in a try so a host of another type
        // only prints the stack trace.
        try {
            ((MainActivity) getHostContext()).setHomeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshList.setLastUpdatedLabel(dateFormat.format(new Date()));
        // Built before the first load so the placeholder week adapter exists for code that needs
        // it.
        createWeekAdapter();
        // First page of news; newsStartPos is 0 here, so a leading date separator is added.
        new NewsLoadTask().execute();
        return rootView;
    }

    void createWeekAdapter() {
        // Ten empty HomeCalendar placeholders back the week adapter; none of them carries data.
        List<HomeCalendar> list = new ArrayList<HomeCalendar>();
        for (int i = 0; i < 10; i++) {
            HomeCalendar calendar = new HomeCalendar();
            list.add(calendar);
        }
        weekAdapter = new HomeTempAdapter(getHostContext(), 0, list);
    }

    void initViews(View root) {
        final TextView titleView = (TextView) root.findViewById(R.Id.tv_title);
        if (titleView != null) {
            titleView.setText(getHostResources().getString(R.String.app_name));
        }
        // Pull-up and pull-down are both enabled: pull-down reloads from the start, pull-up
        // requests the next page.
        refreshList = (PullToRefreshListView) root.findViewById(R.Id.pull_refresh_list);
        refreshList.setOnRefreshListener(this);
        refreshList.setPullLoadEnabled(true);
        refreshList.setPullRefreshEnabled(true);

        listView = refreshList.getRefreshableView();
        listView.setVisibility(View.VISIBLE);

        // The header holds the image pager, its dots and the quote tiles that updateOptionals
        // fills.
        headerView = View.inflate(getHostContext(), R.Layout.home_header_view, null);
        setupTopPager();

        View hotView = headerView.findViewById(R.Id.home_tab_hot_view);
        if (hotView != null) {
            hotView.setOnClickListener(new MarketTabClickListener(this));
        }

        // Two copies of the news/calendar tab bar exist: chooseView is added as a list header and
        // scrolls with the list. pageChooseView sits in the root layout, starts hidden and is
        // handed to the scroll listener. Both copies start with news selected.
        final View chooseView = View.inflate(getHostContext(), R.Layout.home_choose_view, null);
        newsTab = chooseView.findViewById(R.Id.product_tab_news);
        selectedTab = newsTab;
        selectedTab.setSelected(true);
        calendarTab = chooseView.findViewById(R.Id.product_tab_calendar);
        final View pageChooseView = root.findViewById(R.Id.page_choose_view);
        pageChooseView.setVisibility(View.GONE);
        final View pageNewsTab = pageChooseView.findViewById(R.Id.product_tab_news);
        pageNewsTab.setSelected(true);
        final View pageCalendarTab = pageChooseView.findViewById(R.Id.product_tab_calendar);

        weekHeaderView = View.inflate(getHostContext(), R.Layout.home_calendar_top, null);
        setupWeekHeader();

        // The header tabs receive both page tabs so they can update them too; the page tabs get
        // proxy listeners that only hold the fragment.
        newsTab.setOnClickListener(new NewsTabClickListener(this, pageNewsTab, pageCalendarTab));
        calendarTab.setOnClickListener(new CalendarTabClickListener(this, pageNewsTab, pageCalendarTab));
        pageNewsTab.setOnClickListener(new NewsTabProxyClickListener(this));
        pageCalendarTab.setOnClickListener(new CalendarTabProxyClickListener(this));

        // Header order matters: the pager header is list position 0 and the tab bar position 1, so
        // adapter rows start at position 2.
        listView.addHeaderView(headerView);
        listView.addHeaderView(chooseView);

        listView.setDividerHeight(0);
        newsAdapter = new NewsAdapter(getHostContext(), 0, new ArrayList<HomeNews>());
        calendarAdapter = new HomeCalendarAdapter(getHostContext(), 0, new ArrayList<HomeCalendar>());
        // News is the initial adapter; CalendarLoadTask swaps in calendarAdapter when the calendar
        // is loaded.
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(new HomeListItemClickListener(this, pageNewsTab));

        listView.setOnScrollListener(new ListScrollListener(this, pageChooseView));
    }

    void setupWeekHeader() {
        LinearLayout layout = (LinearLayout) weekHeaderView.findViewById(R.Id.lin_weeks);
        if (layout != null) {
            int childCount = layout.getChildCount();
            // getWeekdayIndex counts from Sunday as 0, so it is shifted to Monday as 0 to match
            // weekNames. Example: Sunday 0 becomes 6, Wednesday 3 becomes 2.
            int currentDay = getWeekdayIndex(System.currentTimeMillis());
            LiveRoomLog.log(TAG, "currentDay=" + currentDay);
            if (currentDay == 0) {
                currentDay = 6;
            }
            else {
                currentDay--;
            }
            todayIndex = currentDay;
            selectedWeekIndex = currentDay;
            // Assumes the layout has at most seven TextView children, one per entry of weekNames;
            // the child at todayIndex is labelled "今天" instead of its weekday name.
            for (int i = 0; i < childCount; i++) {
                TextView textView = (TextView) layout.getChildAt(i);
                textView.setOnClickListener(new DateTabClickListener(this, currentDay));

                if (i == todayIndex) {
                    // The today tab is tagged with currentDay, which equals todayIndex here, so
                    // selectedCalendarDate yields an offset of 0 for it.
                    textView.setTag(currentDay);
                    todayView = textView;
                    todayView.setSelected(true);
                    todayView.setText("今天");
                }
                else {
                    textView.setTag(i);
                    textView.setText("" + weekNames[i]);
                }
            }
        }
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone and locale.
     */
    public String formatDate(Long timestamp) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestamp);
        return formatter.format(date);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0 to 6. The
     * clamp at 0 only matters for values below 1.
     */
    public int getWeekdayIndex(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        Date date = new Date(timestamp);
        cal.setTime(date);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        weekday = weekday - 1;
        if (weekday < 0) {
            weekday = 0;
        }
        return weekday;
    }

    void setupTopPager() {
        autoScrollPager = (AutoScrollViewPager) headerView.findViewById(R.Id.autoViewPager);

        List<View> listViews = new ArrayList<View>();
        // One page view is inflated for each entry in HomeData.pagerItems; TopPagerAdapter maps
        // every virtual position onto these views.
        for (int i = 0; i < HomeData.pagerItems.size(); i++) {
            View rootView = View.inflate(getHostContext(), R.Layout.home_top_pager_item, null);
            listViews.add(rootView);
        }
        TopPagerAdapter adapter = new TopPagerAdapter(listViews, HomeData.pagerItems);
        autoScrollPager.setAdapter(adapter);
        autoScrollPager.start();
        autoScrollPager.setInterval(5000);
        // 从中间位置开始,以便向两侧循环滑动
        autoScrollPager.setCurrentItem((Integer.MAX_VALUE / 2) - (listViews.size() % (Integer.MAX_VALUE / 2)) + 1);
        autoScrollPager.setOnPageChangeListener(new TopPageChangeListener());

        LinearLayout topLayout = (LinearLayout) headerView.findViewById(R.Id.dotlayout);
        if (topLayout != null) {
            topLayout.setVisibility(View.VISIBLE);
            int dotSize = DensityUtils.dip2px(getHostContext(), 5);
            int margin = DensityUtils.dip2px(getHostContext(), 2);
            // Each dot is a small TextView sized 5dp with 2dp side margins; clicking it passes its
            // page index to PageTabClickListener.
            for (int i = 0; i < listViews.size(); i++) {
                TextView textView = new TextView(getHostContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMargins(margin, 0, margin, 0);
                textView.setLayoutParams(params);
                textView.setBackgroundDrawable(getHostResources().getDrawable(R.Drawable.home_top_pager_dot_bg));
                topLayout.addView(textView);
                textView.setOnClickListener(new PageTabClickListener(this, i));
                dotViews.add(textView);
            }
        }
        // The first dot is marked selected before any page-change callback arrives.
        selectedDot = dotViews.get(0);
        selectedDot.setSelected(true);
    }

    /**
     * 数值与上次相比有变化时,以红(涨)/绿(跌)动画背景提示,并保存新值
     */
    private void updateChangeColor(View layout, String treaty, Double newValue) {
        // Only a treaty already present in lastValues is compared. A rise sets the red animated
        // background and a fall the green one. In either case the animation is restarted and the
        // new price is stored. An equal price, a null old value or an unknown treaty changes
        // nothing. The loop stops at the matching key.
        Iterator<Map.Entry<String, Double>> iterator = lastValues.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Double> entry = iterator.next();
            Double lastValue = entry.getValue();
            if (entry.getKey().equals(treaty)) {
                if (null != lastValue) {
                    if (newValue > lastValue) {
                        layout.setBackgroundResource(R.Drawable.home_animat_red);
                        try {
                            // Stopping before starting restarts the frame animation when the same
                            // background is set twice in a row.
                            AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
                            animationDrawable.stop();
                            animationDrawable.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastValues.put(treaty, newValue);
                    }
                    else if (newValue < lastValue) {
                        layout.setBackgroundResource(R.Drawable.home_animat_green);
                        try {
                            AnimationDrawable animationDrawable = (AnimationDrawable) layout.getBackground();
                            animationDrawable.stop();
                            animationDrawable.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lastValues.put(treaty, newValue);
                    }
                }
                break;
            }
        }
    }

    void updateOptionals(List<Optional> list) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }
            List<LinearLayout> optViews = new ArrayList<LinearLayout>();
            optViews.add((LinearLayout) headerView.findViewById(R.Id.pro_01));
            optViews.add((LinearLayout) headerView.findViewById(R.Id.pro_02));
            optViews.add((LinearLayout) headerView.findViewById(R.Id.pro_03));

            // Seeding happens only while the map is empty, so the first call records current
            // prices. Those prices then compare as equal, and no flash is shown.
            if (lastValues.size() == 0) {
                for (Optional opt : list) {
                    lastValues.put(opt.getTreaty(), Double.parseDouble(opt.getSellone()));
                }
            }

            // At most three tiles are filled, one per quote in list order; a shorter list leaves
            // the remaining tiles unchanged.
            for (int i = 0; i < optViews.size() && i < list.size(); i++) {
                Optional opt = list.get(i);
                LinearLayout layout = optViews.get(i);
                layout.setOnClickListener(new ProductClickListener(this, opt));
                TextView title = (TextView) layout.findViewById(R.Id.pro_title_tv);
                TextView priceView = (TextView) layout.findViewById(R.Id.pro_open_tv);
                TextView changeView = (TextView) layout.findViewById(R.Id.pro_rate_tv);
                if (title != null) {
                    // Quotes whose type matches TYPE_INTERNATIONAL get "(国际)" appended to their
                    // title; the comparison ignores case.
                    if (opt.getType() != null && opt.getType().equalsIgnoreCase(ApiConstants.TYPE_INTERNATIONAL)) {
                        title.setText(StringUtils.defaultIfNull(opt.getTitle(), "") + "(国际)");
                    }
                    else {
                        title.setText(opt.getTitle());
                    }
                }
                if (priceView != null) {
                    priceView.setText(opt.getSellone());
                }
                // Change is the price minus the previous close, and the rate is relative to the
                // close. Example: sellone 102 and closed 100 give +2 and 100 * 2 / 100, +2.00%.
                if (changeView != null && !"".equals(opt.getSellone()) && null != opt.getSellone() && !"".equals(opt.getClosed()) && null != opt.getClosed()) {
                    double change = (Double.parseDouble(opt.getSellone()) - Double.parseDouble(opt.getClosed()));
                    double changeRate = 100 * change / Double.parseDouble(opt.getClosed());
                    String changeString = DensityUtils.format(change);
                    String changeRateString = DensityUtils.format(changeRate) + "%";
                    // The colour defaults to color_opt_lt for a negative change, switches to
                    // color_opt_gt with a plus sign for a positive one, and to color_opt_eq at
                    // zero.
                    int color = getHostResources().getColor(R.Color.color_opt_lt);
                    if (change > 0) {
                        color = getHostResources().getColor(R.Color.color_opt_gt);
                        changeString = "+" + changeString;
                        changeRateString = "+" + changeRateString;
                    }
                    if (change == 0) {
                        color = getHostResources().getColor(R.Color.color_opt_eq);
                    }
                    changeView.setText(changeString + "  " + changeRateString);
                    changeView.setTextColor(color);
                    if (priceView != null) {
                        priceView.setTextColor(color);
                    }
                }

                // Runs for each tile even when the change view was skipped; a sellone that cannot
                // be parsed throws. The outer catch then stops the remaining tiles.
                updateChangeColor(layout, opt.getTreaty(), Double.parseDouble(opt.getSellone()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the load as a full reload and rewinds news paging; the task that finishes clears
        // its adapter before adding the new rows.
        refreshing = true;
        newsStartPos = 0;
        // The header tab's selected state decides which feed is reloaded.
        if (newsTab.isSelected()) {
            new NewsLoadTask().execute();
        }
        else {
            new CalendarLoadTask().execute(selectedCalendarDate());
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps refreshing and newsStartPos as they are, so the news task fetches the page
        // after the rows already shown. The calendar task uses the adapter count as its offset.
        if (newsTab.isSelected()) {
            new NewsLoadTask().execute();
        }
        else {
            new CalendarLoadTask().execute(selectedCalendarDate());
        }
    }

    /** 周条上选中那天的日期 */
    String selectedCalendarDate() {
        // The offset in days is the tag of todayView minus todayIndex. A tag of 4 with todayIndex
        // 2 yields the date two days from now, and a tag equal to todayIndex yields today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, (Integer) todayView.getTag() - todayIndex);
        return DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
    }

    void loadTopPager() {
        new LoadProductsTask(this).execute();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        LiveRoomLog.log(TAG, "onHomeFragmentVisible isVisible=" + isVisible);
        // Stored so other code can tell whether the home screen is showing.
        fragmentVisible = isVisible;
        if (isVisible) {
            // Redraws the quote tiles from the last loaded list without a new request.
            if (optionalList != null) {
                LiveRoomLog.log(TAG, "optionalList.size=" + optionalList.size());
                updateOptionals(optionalList);
            }
            // Only one header-update message is queued at a time; hiding the screen removes any
            // pending one.
            if (!handler.hasMessages(MSG_UPDATE_HEADER)) {
                handler.sendEmptyMessage(MSG_UPDATE_HEADER);
            }
        }
        else {
            if (handler.hasMessages(MSG_UPDATE_HEADER)) {
                handler.removeMessages(MSG_UPDATE_HEADER);
            }
        }
    }

    void startAutoScroll() {
        new LayoutThread(this).start();
    }

    void loadOptionals() {
        try {
            // The saved quote list is refreshed through QuoteApi; on an exception the trace is
            // printed and optionalList keeps its previous value.
            List<Optional> optionals = HomeData.getOptionalList(getHostContext());
            optionalList = QuoteApi.refreshOptionals(getHostContext(), optionals);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of news in the background and inserts date separator rows. Its result string
     * is "SUCCESS", "NODATA" or "ERROR", and onPostExecute handles each one.
     */
    class NewsLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // Quote prices are refreshed on every news load, including pull-up pages.
                List<Optional> optionals = HomeData.getOptionalList(getHostContext());
                optionalList = QuoteApi.refreshOptionals(getHostContext(), optionals);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String url = "http://mobile.example/news/portal/important/list?startPos=0&count=9";
                // The fixed URL always asks for 9 items; only the start offset is substituted.
                url = url.replace("startPos=0", "startPos=" + newsStartPos);
                String jsonString = ResponseDecoder.getString(url);
                CommonResponse4List<HomeNews> response = CommonResponse4List.fromJson(jsonString, HomeNews.class);
                if (response != null && response.isSuccess()) {
                    newsList = response.getData();
                    if (newsList == null || newsList.size() == 0) {
                        return "NODATA";
                    }
                    // The page size is taken before separators are added, so newsStartPos advances
                    // by real items only.
                    int pageSize = newsList.size();
                    // dateList is a snapshot of the page that the loop walks, while separators are
                    // inserted into newsList itself.
                    List<HomeNews> dateList = new ArrayList<HomeNews>();
                    dateList.addAll(newsList);
                    if (newsList == null || newsList.isEmpty()) {
                        return null;
                    }
                    DateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    // 在日期变化处插入日期分隔项
                    for (int i = 0, len = dateList.size(); i < len; i++) {
                        HomeNews newsItem = dateList.get(i);
                        if (i == 0) {
                            // On the first page a separator always opens the list.
                            if (newsStartPos == 0) {
                                HomeNews timeItem = new HomeNews();
                                timeItem.setItemType(1);
                                timeItem.setSourceCreateTime(newsItem.getSourceCreateTime());
                                newsList.add(0, timeItem);
                            }
                            else {
                                // On later pages a separator is added only when the page's first
                                // item falls on a different day than the last row already in the
                                // adapter.
                                if (newsAdapter.getCount() > 0 && dateList.size() > 0) {
                                    Date tailDate = DateUtils.parse(newsAdapter.getItem(newsAdapter.getCount() - 1).getSourceCreateTime(), DATE_PATTERN);
                                    HomeNews headNews = dateList.get(0);
                                    Date headDate = DateUtils.parse(headNews.getSourceCreateTime(), DATE_PATTERN);

                                    if (!dataFormat.format(tailDate).equals(dataFormat.format(headDate))) {
                                        HomeNews timeItem = new HomeNews();
                                        timeItem.setItemType(1);
                                        timeItem.setSourceCreateTime(headNews.getSourceCreateTime());
                                        newsList.add(0, timeItem);
                                    }
                                }
                            }
                        }
                        if (len > 1) {
                            if (i < len - 1) {
                                try {
                                    Date curDate = DateUtils.parse(newsItem.getSourceCreateTime(), DATE_PATTERN);
                                    HomeNews nextNews = dateList.get(i + 1);
                                    Date nextDate = DateUtils.parse(nextNews.getSourceCreateTime(), DATE_PATTERN);
                                    if (!dataFormat.format(curDate).equals(dataFormat.format(nextDate))) {
                                        HomeNews timeItem = new HomeNews();
                                        timeItem.setItemType(1);
                                        timeItem.setSourceCreateTime(nextNews.getSourceCreateTime());
                                        // indexOf locates the next item in newsList after earlier
                                        // insertions have shifted positions.
                                        newsList.add(newsList.indexOf(nextNews), timeItem);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    newsStartPos += pageSize;
                    return "SUCCESS";
                }
                else {
                    return "ERROR";
                }
            } catch (Exception e) {
                // 请求或解析失败时按错误处理
            }
            return "ERROR";
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns before touching views if the fragment is no longer alive; the fetched page
            // is then dropped.
            if (!isFragmentAlive()) {
                return;
            }
            super.onPostExecute(result);

            updateOptionals(optionalList);

            // The adapter is cleared on a pull-down even when the load failed, so a failed reload
            // leaves the news list empty.
            if (refreshing) {
                newsAdapter.clear();
            }
            refreshing = false;
            handler.sendEmptyMessage(MSG_UPDATE_HEADER);
            refreshList.setLastUpdatedLabel(dateFormat.format(new Date()));
            refreshList.onPullDownRefreshComplete();
            refreshList.onPullUpRefreshComplete();
            if (!"SUCCESS".equalsIgnoreCase(result)) {
                // "NODATA" with rows already showing means paging reached the end. Every other
                // failure, including "NODATA" on an empty list, shows the network-problem message.
                if ("NODATA".equals(result) && newsAdapter.getCount() != 0) {
                    Toast.makeText(getHostContext(), getHostContext().getResources().getString(R.String.data_no_more), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getHostContext(), getHostContext().getResources().getString(R.String.network_problem), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            else {
                // The pager area is made visible once news loads successfully.
                View topLayout = headerView.findViewById(R.Id.topPagerLayout);
                if (topLayout != null) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                if (null != newsList) {
                    for (HomeNews news : newsList) {
                        newsAdapter.add(news);
                    }
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads one page of calendar entries for the date in params[0] and makes calendarAdapter the
     * list adapter.
     */
    class CalendarLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                // Quotes are refreshed only on a pull-down reload, not when paging.
                if (refreshing) {
                    List<Optional> optionals = HomeData.getOptionalList(getHostContext());
                    optionalList = QuoteApi.refreshOptionals(getHostContext(), optionals);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Emptied first, so a failed or empty page adds no earlier rows again.
            calendarList = new ArrayList<HomeCalendar>();
            try {
                String url = "http://mobile.example/news/predict/list?date={date}&startPos=0&count=9";
                url = url.replace("{date}", params[0]);

                int pos = calendarAdapter.getCount();
                // A reload starts at offset 0; paging uses the number of entries already in the
                // adapter.
                url = url.replace("startPos=0", "startPos=" + (refreshing ? 0 : pos));
                String jsonString = ResponseDecoder.getString(url);
                CommonResponse4List<HomeCalendar> response = CommonResponse4List.fromJson(jsonString, HomeCalendar.class);
                // "SUCCESS" is returned even when the response is null or unsuccessful; the list
                // then stays empty and nothing is added.
                if (response != null && response.isSuccess()) {
                    // If the response carries no data, calendarList stays empty.
                    if (response.getData() != null) {
                        calendarList = response.getData();
                    }
                }
                return "SUCCESS";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "ERROR";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // calendarList is still null only before the first calendar load, so only that run
            // clears the adapter up front.
            if (calendarList == null) {
                calendarAdapter.clear();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isFragmentAlive()) {
                return;
            }
            refreshList.setLastUpdatedLabel(dateFormat.format(new Date()));
            refreshList.onPullDownRefreshComplete();
            refreshList.onPullUpRefreshComplete();
            // On a reload the old entries are cleared just before the new page is added.
            if (refreshing) {
                updateOptionals(optionalList);
                calendarAdapter.clear();
            }
            refreshing = false;
            if (null != calendarList) {
                for (HomeCalendar calendar : calendarList) {
                    calendarAdapter.add(calendar);
                }

                // The adapter is swapped only when another adapter is in place, and the saved
                // scroll position is restored right after the swap.
                if (!(listView.getAdapter() instanceof HomeCalendarAdapter)) {
                    listView.setAdapter(calendarAdapter);
                    listView.setSelectionFromTop(savedScrollPos, savedScrollOffset);
                }
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Caches a row's text views in the row's tag; separator rows only fill timeText.
     */
    private class NewsViewHolder {
        TextView timeText;
        TextView titleText;
        TextView responseText;
        TextView typeText;
        TextView contentText;
    }

    /**
     * Shows news rows and date separator rows with two layouts, keyed by itemType.
     */
    class NewsAdapter extends ArrayAdapter<HomeNews> {
        int TYPE_NORMAL = 0;
        int TYPE_TIME = 1;
        private Context context;
        List<HomeNews> newsItems;

        /**
         * This constructor leaves newsItems null, and getView reads rows from newsItems.
         */
        public NewsAdapter(Context context) {
            super(context, 0);
            this.context = context;
        }

        public NewsAdapter(Context context, int resource, List<HomeNews> objects) {
            super(context, resource, objects);
            this.context = context;
            this.newsItems = objects;
        }

        @Override
        public int getItemViewType(int position) {
            HomeNews product = getItem(position);
            // Any itemType other than 1 is drawn as a normal news row.
            if (product.getItemType() == TYPE_TIME) {
                return TYPE_TIME;
            }
            else {
                return TYPE_NORMAL;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two types, matching TYPE_NORMAL and TYPE_TIME, so the list recycles each row only
            // into a row of the same layout.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            NewsViewHolder holder = null;
            // A recycled view already has the holder for its type, because the list reuses views
            // per view type.
            if (convertView == null) {
                if (itemViewType == TYPE_TIME) {
                    convertView = View.inflate(getHostContext(), R.Layout.home_news_item_time, null);
                    holder = new NewsViewHolder();
                    holder.timeText = (TextView) convertView.findViewById(R.Id.tv_time);
                    convertView.setTag(holder);
                }
                else {
                    convertView = View.inflate(getHostContext(), R.Layout.home_news_item_content, null);
                    holder = new NewsViewHolder();
                    holder.timeText = (TextView) convertView.findViewById(R.Id.tv_time);
                    holder.typeText = (TextView) convertView.findViewById(R.Id.tv_type);
                    holder.titleText = (TextView) convertView.findViewById(R.Id.tv_title);
                    holder.responseText = (TextView) convertView.findViewById(R.Id.tv_response);
                    holder.contentText = (TextView) convertView.findViewById(R.Id.tv_content);
                    convertView.setTag(holder);
                }
            }
            else {
                holder = (NewsViewHolder) convertView.getTag();
            }
            HomeNews news = newsItems.get(position);
            try {
                if (itemViewType == TYPE_TIME) {
                    if (holder.timeText != null) {
                        // Separator rows show "今天" for the current date and "昨天" for the day
                        // before. Any other day shows month and day in MM月dd日 form.
                        Date date = DateUtils.parse(news.getSourceCreateTime(), DATE_PATTERN);
                        String timeString = DateUtils.format(date, "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        String yesterday = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
                        if (timeString.equals(DateUtils.format(new Date(), "yyyy-MM-dd"))) {
                            holder.timeText.setText("今天");
                        }
                        else if (yesterday.equals(timeString)) {
                            holder.timeText.setText("昨天");
                        }
                        else {
                            holder.timeText.setText(DateUtils.format(date, "MM月dd日"));
                        }
                    }
                }
                else {
                    // Normal rows show only the HH:mm time; the day comes from the separator
                    // above.
                    if (holder.timeText != null) {
                        Date date = DateUtils.parse(news.getSourceCreateTime(), DATE_PATTERN);
                        String timeString = DateUtils.format(date, "HH:mm");
                        holder.timeText.setText(timeString);
                    }
                    if (holder.typeText != null) {
                        holder.typeText.setText(news.getNewsType(news.getType()));
                    }
                    if (holder.titleText != null) {
                        // The analyst name and digest are rendered as HTML, and null values become
                        // empty text.
                        holder.titleText.setText(Html.fromHtml(StringUtils.defaultIfNull(news.getAnalystName(), "")));
                    }
                    if (holder.responseText != null) {
                        holder.responseText.setText(StringUtils.defaultIfNull(news.getReplies(), "") + "条回复");
                    }
                    if (holder.contentText != null) {
                        holder.contentText.setText(Html.fromHtml(StringUtils.defaultIfNull(news.getDigest(), "")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    /**
     * Endless image pager: getCount reports Integer.MAX_VALUE, and each virtual position maps to a
     * real view by position modulo the item count.
     */
    public class TopPagerAdapter extends PagerAdapter {
        final HomeFragment homeFragment = HomeFragment.this;
        private List<View> views;
        List<HomePagerItem> pagerItems;

        public TopPagerAdapter(List<View> views, List<HomePagerItem> pagerItems) {
            this.views = views;
            this.pagerItems = pagerItems;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same modulo as instantiateItem, so the view removed is the one that was added
            // for this position.
            int pos = position % pagerItems.size();
            container.removeView(views.get(pos));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int pos = position % pagerItems.size();
            // Each real view is reused for every position that maps to it. For example, with 3
            // items positions 4 and 7 both use view 1.
            container.addView(views.get(pos), 0);
            View currView = views.get(pos);
            ImageView imageView = (ImageView) currView.findViewById(R.Id.item_img);
            // The image is loaded each time the page is instantiated, with a default image from
            // AppConfig.
            imageLoader.displayImage(pagerItems.get(pos).getImagUrl(), imageView, ImageOptionsFactory.create(getHostContext(), AppConfig.getDefaultImage(getHostContext(), true)));

            // The click listener receives the real index, so the link matches the image shown.
            currView.setOnClickListener(new WebLinkClickListener(this, pos));
            return views.get(pos);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }
    }

    private class TopPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int page) {
            // Maps the virtual page to a dot index with the same modulo as the adapter, then moves
            // the selected state from the old dot to the new one.
            int position = page % dotViews.size();
            if (position < dotViews.size()) {
                selectedDot.setSelected(false);
                selectedDot = dotViews.get(position);
                selectedDot.setSelected(true);
            }
        }

    }

}
