/*
 * Moves the selected state from the previously selected title tab of StrategyFragment to the
 * clicked view, skipping either side when it is null.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

class TabClickListener
  implements View.OnClickListener
{
  final StrategyFragment fragment;

  TabClickListener(StrategyFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    if (this.fragment.selectedTab != null)
      this.fragment.selectedTab.setSelected(false);
    this.fragment.selectedTab = view;
    if (this.fragment.selectedTab != null)
      this.fragment.selectedTab.setSelected(true);
  }
}
