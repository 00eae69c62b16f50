/*
 * Switches the host activity's TabHost to the tab tagged MARKET. If the activity has no view with
 * the standard tabhost id, the click does nothing.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;
import android.widget.TabHost;

class MarketTabClickListener 
  implements View.OnClickListener {
  final HomeFragment fragment;

  MarketTabClickListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view) {
    TabHost tabHost = (TabHost) this.fragment.getActivity().findViewById(android.R.id.tabhost);
    if (tabHost != null)
      tabHost.setCurrentTabByTag("MARKET");
  }
}
