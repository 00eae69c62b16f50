/*
 * Switches the main activity's tab host to the "LIVING" tab when clicked in OptionalFragment. It
 * first records an analytics event, sets IndexLiveFragment.currentTab to "TabAudio" if unset, and
 * raises tabChanging. Any exception is printed and the click ends there.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import me.gold.day.android.tools.EventTracker;
import me.gold.day.android.ui.liveroom.list.IndexLiveFragment;

class LiveTabClickListener implements android.view.View.OnClickListener {

    LiveTabClickListener(OptionalFragment optionalfragment)
    {
        fragment = optionalfragment;
    }

    public void onClick(View view)
    {
    	try {
    		EventTracker.trackEvent(fragment.getActivity(), "page_main", "btn_goto_live_click");
            if(IndexLiveFragment.currentTab == null)
            	IndexLiveFragment.currentTab = "TabAudio";
            IndexLiveFragment.tabChanging = true;
            TabHost tabview = (TabHost) fragment.getActivity().findViewById(android.R.id.tabhost);
            TabWidget tabwidget = (TabWidget)fragment.getActivity().findViewById(android.R.id.tabs);
            // The tab host is null when the activity's layout has none, and then no switch
            // happens.
            if(tabview != null)
                tabview.setCurrentTabByTag("LIVING");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    final OptionalFragment fragment;
}
