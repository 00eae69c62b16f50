/*
 * Hosts the news section: a ViewPager over four child pages, a row of four tabs and a cursor image
 * under them. initFragments fills the shared fragments list once, and NewsPagerAdapter serves
 * pages straight from that list. NewsPageChangeListener reads the same list, plus currentIndex,
 * cursor and the tab text fields, to slide the cursor and move the highlight. Tab clicks only set
 * the pager's current item, leaving highlighting to the page change listener. The hidden state is
 * saved and applied again across recreation.
 */
package me.gold.day.android.ui.fragment.news;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.AppUrls;
import cn.calrenor.day.config.UserSettings;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.ui.fragment.news.live.LiveNewsFragment;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

public class NewsFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "NewsFragment";
	private NewsPagerAdapter pagerAdapter;
    ViewPager viewPager;
    ImageView cursor;
    private LinearLayout globalNewsTab;
    private LinearLayout macroHotTab;
    private LinearLayout industryAnalyTab;
    private LinearLayout themeAnalyTab;
    /**
     * Shared with NewsPagerAdapter and NewsPageChangeListener; its size is both the page count and
     * the divisor for the cursor width.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Tab text currently marked selected; NewsPageChangeListener clears it before marking the next
     * one.
     */
    TextView selectedTab = null;
    TextView tab1Text = null;
    TextView tab2Text = null;
    TextView tab3Text = null;
    TextView tab4Text = null;
    /**
     * Page the cursor was last moved to; the page change listener animates from here and then
     * updates it.
     */
    int currentIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation, if "isHidden" was saved as true, a transaction from getFragmentManager() is applied to
		// this fragment.
		if (savedInstanceState != null) {
			LiveRoomLog.log(TAG, "onSaveInstanceState != null");
			boolean isSupportHidden = savedInstanceState.getBoolean("isHidden");
			if (isSupportHidden == true) {
				LiveRoomLog.log(TAG, "onSaveInstanceState != null && isHidden == true");
				this.getFragmentManager().beginTransaction().hide(this).commit();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LiveRoomLog.log(TAG, "onSaveInstanceState");
		// Read back in onCreate(Bundle) when the fragment is recreated.
		outState.putBoolean("isHidden", this.isHidden());
	}

	/**
	 * Created with the fragment, before any view exists; it reads and writes this fragment's
	 * fields on each page change.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new NewsPageChangeListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.Layout.fragment_news, null);
        // Must run before initViews, because the pager adapter takes its page count from this
        // list. The pages are made once; a recreated view reuses them.
        initFragments();
        initViews(view);
        return view;
    }

    /**
     * Page order is 0 live, 1 global, 2 macro hot, 3 professional news. Tab highlighting in
     * NewsPageChangeListener follows these indexes.
     */
    public void initFragments() {
        if (!fragments.isEmpty()) {
            return;
        }
        fragments.add(new LiveNewsFragment());
        fragments.add(new GlobalNewsFragment());
        fragments.add(new MacroHotFragment());
        Bundle professional = new Bundle();
        professional.putString("url", AppUrls.PROFESSIONAL_NEWS_LIST_URL);
        fragments.add(OilSilverNewsFragment.newInstance(professional));
    }

    public void initViews(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.Id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(this.getResources().getString(R.String.tab_main_news));
        }
        viewPager = (ViewPager) view.findViewById(R.Id.viewPager);
        // Keeps up to two pages on each side attached, so few pages are dropped while
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        cursor = (ImageView) view.findViewById(R.Id.cursor);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new NewsPagerAdapter(this.getChildFragmentManager(), TAG);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        initCursor();

        globalNewsTab = (LinearLayout) view.findViewById(R.Id.global_news);
        macroHotTab = (LinearLayout) view.findViewById(R.Id.macro_hot);
        industryAnalyTab = (LinearLayout) view.findViewById(R.Id.industry_analy);
        themeAnalyTab = (LinearLayout) view.findViewById(R.Id.theme_analy);

        // Tab 1 starts highlighted, matching currentIndex 0 and page 0.
        tab1Text = (TextView) view.findViewById(R.Id.tab1tv);
        if (tab1Text != null) {
            selectedTab = tab1Text;
            selectedTab.setSelected(true);
        }
        tab2Text = (TextView) view.findViewById(R.Id.tab2tv);
        tab3Text = (TextView) view.findViewById(R.Id.tab3tv);
        // The third tab's label follows the news category: 1 gives the oil label and anything else
        // the forex label, matching MacroHotFragment's choice of list.
        if (tab3Text != null) {
			int newsType = UserSettings.getInstance(getActivity()).getNewsCategory();
			if (newsType == 1) {
				tab3Text.setText("原油头条");
			} else {
				tab3Text.setText("外汇头条");
			}
        }
        tab4Text = (TextView) view.findViewById(R.Id.tab4tv);
        // The four containers are used without null checks, so the layout must contain all of
        // them.
        globalNewsTab.setOnClickListener(this);
        macroHotTab.setOnClickListener(this);
        industryAnalyTab.setOnClickListener(this);
        themeAnalyTab.setOnClickListener(this);
    }

	@Override
	public void onClick(View view) {
		// Each tab records an analytics event and selects its page: global_news 1, macro_hot 2,
		// industry_analy 3 and theme_analy 0.
		int id = view.getId();
		if (id == R.Id.global_news) {
			MobclickAgent.onEvent(getActivity(), "page_news", "global_news_1");
			viewPager.setCurrentItem(1);
		} else if (id == R.Id.macro_hot) {
			MobclickAgent.onEvent(getActivity(), "page_news", "gold_news_2");
			viewPager.setCurrentItem(2);
		} else if (id == R.Id.industry_analy) {
			MobclickAgent.onEvent(getActivity(), "page_news", "analys_news_3");
			viewPager.setCurrentItem(3);
		} else if (id == R.Id.theme_analy) {
			MobclickAgent.onEvent(getActivity(), "page_news", "current_news_0");
			viewPager.setCurrentItem(0);
		}
	}

    /**
     * An identity translation, so the cursor image starts at the left edge, under page 0.
     */
    private void initCursor() {
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);
    }

    public void onPageSelected(int index) {
    }

    /**
     * Serves the prebuilt pages from the shared list; FragmentPagerAdapter calls getItem only for
     * positions its fragment manager does not yet hold a fragment for.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {
    	
		public NewsPagerAdapter(FragmentManager fm, String fragmentTagPrefix) {
			super(fm);
		}

		/**
		 * Replaces the shared list's contents in place, so the page change listener keeps reading
		 * the same list object; a null argument leaves it empty.
		 */
		public void setFragments(List<Fragment> fragments) {
			NewsFragment.this.fragments.clear();
			if (fragments != null) {
				NewsFragment.this.fragments.addAll(fragments);
			}
			NewsPagerAdapter.this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			// Throws for a position outside the list; getCount keeps the pager inside it.
			Fragment f = NewsFragment.this.fragments.get(position);
			return f;
		}

		@Override
		public int getCount() {
			return NewsFragment.this.fragments.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
}
