/*
 * Shows a pull-to-refresh news list topped by a swipeable pager of top stories. Pulling down or up
 * sets isRefresh and starts NewsLoadTask, which fetches one page of news at a cursor and, while
 * none is held, the top news list. onNewsLoaded then merges the page into newsAdapter, rebuilds
 * the header fragments from topNewsList and stores the refresh time under a preferences key. The
 * first time the fragment becomes visible, it starts a refresh itself. newsItems and topNewsList
 * are written in doInBackground and read in onNewsLoaded.
 */
package me.gold.day.android.ui.fragment.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.NewsInfo;
import cn.calrenor.day.helper.NewsHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.gold.day.android.adapter.NewsAdapter;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;
import me.gold.day.android.widget.TagFragmentPagerAdapter;

/**
 * 全球资讯
 */
public class GlobalNewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String TAG = "GlobalNewsFragment";

    /**
     * This is fetched only while null or empty, so later refreshes reuse it. It is capped at four
     * items and feeds the header pager.
     */
    private List<NewsInfo> topNewsList;
    private ViewPager headerPager;
    private NewsHeaderAdapter headerAdapter;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * Rebuilt on each successful load; the header adapter keeps its own copy.
     */
    private List<Fragment> headerFragments = new ArrayList<Fragment>();
    /**
     * After a load, this holds only the latest fetched page, not every item the adapter shows.
     */
    private List<NewsInfo> newsItems = new ArrayList<NewsInfo>();
    NewsAdapter newsAdapter;
    /**
     * Makes the automatic refresh in the visibility-hint handler start at most once per instance.
     */
    boolean hasLoaded = false;
    /**
     * True for pull-down and false for pull-up; it picks both the fetch cursor and how updateItems
     * merges the page.
     */
    boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.Layout.fragment_global_news, null);

        initHeader(view);
        return view;
    }

    public void initHeader(View view) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.Layout.view_heand, null);
        headerPager = (ViewPager) headerView.findViewById(R.Id.view_pager);
        headerAdapter = new NewsHeaderAdapter(getChildFragmentManager(), TAG, headerFragments);
        headerPager.setAdapter(headerAdapter);
        headerPager.setOnPageChangeListener(new NewsPageChangeListener());

        refreshListView = (PullToRefreshListView) view.findViewById(R.Id.list_view);
        refreshListView.setOnRefreshListener(this);

        listView = (ListView) refreshListView.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(0);

        newsAdapter = new NewsAdapter(getActivity(), newsItems);
        listView.setAdapter(newsAdapter);
        refreshListView.setPullLoadEnabled(true);

        listView.setOnItemClickListener(new NewsItemClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean hidden) {
        super.setUserVisibleHint(hidden);
        if (isAdded()) {
            if (hidden && !hasLoaded) {
                long current = System.currentTimeMillis();
                refreshListView.setLastUpdatedLabel(current + "");
                LiveRoomPrefs.putLong(getActivity(), "key_global_news", current);
                refreshListView.doPullRefreshing(false, 20L);
                hasLoaded = true;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label shows the stored time of the last load, or the current time when none is
        // stored.
        refreshListView.setLastUpdatedLabel(dateFormat.format(new Date(LiveRoomPrefs.getLong(getActivity(), "key_global_news",
                System.currentTimeMillis()))));
        this.isRefresh = true;
        new NewsLoadTask().execute("");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.isRefresh = false;
        new NewsLoadTask().execute("");
    }

    class NewsLoadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            NewsHttpClient httpClient = new NewsHttpClient(getActivity());
            String result = "ERROR";
            try {
                int size = GlobalNewsFragment.this.newsAdapter.getCount();
                // Pull-down always fetches from 0. Pull-up continues after what is shown: with 20
                // items in the adapter, the cursor is 20.
                int cursor = isRefresh ? 0 : size;
                newsItems = httpClient.getNewsList(cursor);
                if (topNewsList == null || topNewsList.size() == 0) {
                    topNewsList = httpClient.getTopNews();
                }
                if (topNewsList != null && topNewsList.size() > 4) {
                    // For example, six top stories are cut to the first four.
                    topNewsList = topNewsList.subList(0, 4);
                }
                // Returns "NODATA" for an empty page, "SUCCESS" for a non-empty one and "ERROR" on
                // ApiRequestException. It returns null when newsItems is null or any other exception
                // occurs.
                if (newsItems != null && newsItems.isEmpty()) {
                    return "NODATA";
                }
                if (newsItems != null && !newsItems.isEmpty()) {
                    return "SUCCESS";
                }
            } catch (ApiRequestException e) {
                return result;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            onNewsLoaded(result);
        }

        protected void onNewsLoaded(String result) {
            // The task can finish after the fragment is detached, when the views and activity can
            // no longer be used.
            if (!isAdded()) {
                return;
            }
            super.onPostExecute(result);
            // Both completions are called whichever direction started the load, so neither
            // indicator stays spinning.
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            if ("SUCCESS".equalsIgnoreCase(result)) {
                // The fetched page replaces the list on a pull-down and is merged in on a pull-up,
                // as decided by isRefresh.
                GlobalNewsFragment.this.newsAdapter.updateItems(newsItems, isRefresh);
                // One slide fragment is created per top story, each given its index and the total
                // count for its dot row.
                headerFragments.clear();
                if (topNewsList != null && !topNewsList.isEmpty()) {
                    for (int i = 0; i < topNewsList.size(); i++) {
                        NewsInfo info = topNewsList.get(i);
                        String url = info.getFile_managed_file_usage_uri();
                        headerFragments.add(
                                GlobalSlideFragment.newInstance(info.getNid() + "", info.getNode_title(), url, i, topNewsList.size()));
                    }
                }
                headerAdapter.updateFragments(headerFragments);
                LiveRoomPrefs.putLong(getActivity(), "key_global_news", System.currentTimeMillis());
                refreshListView.setLastUpdatedLabel(dateFormat.format(new Date()));
            } else {
                // An empty page reports no more data only if items are already shown; an empty
                // first load, an error or null shows the network message.
                if ("NODATA".equals(result) && GlobalNewsFragment.this.newsAdapter.getCount() != 0) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.String.data_no_more), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.String.network_problem), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    class NewsHeaderAdapter extends TagFragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        /**
         * The list is copied, so clearing the caller's list later does not change the pager until
         * updateFragments.
         */
        public NewsHeaderAdapter(FragmentManager fm, String TAG, List<Fragment> list) {
            super(fm, TAG);
            if (list != null) {
                fragments.addAll(list);
            }
        }

        /**
         * Replaces the whole page set and notifies the pager.
         */
        public void updateFragments(List<Fragment> list) {
            fragments.clear();
            if (list != null) {
                fragments.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reloads the image of the selected slide; any exception, such as a slide whose view
            // is not created yet, is printed and ignored.
            try {
                GlobalSlideFragment slidingFragment = ((GlobalSlideFragment) headerAdapter.getItem(position));
                slidingFragment.refreshImage();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
