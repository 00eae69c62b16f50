/*
 * Connects the strategy list's pull gestures to LoadStrategiesTask. Pulling down reloads from the
 * start; pulling up loads the next batch after the rows the adapter already holds.
 */
package me.gold.day.android.ui.fragment;

import android.widget.ListView;

import java.util.Date;

import cn.calrenor.day.config.UserSettings;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;

class RefreshListener 
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final StrategyFragment fragment;

  RefreshListener(StrategyFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // The label shows the time of the previous refresh, read before the stored time is overwritten
    // with now on the next line.
    this.fragment.refreshView.setLastUpdatedLabel(this.fragment.dateFormat.format(new Date(UserSettings.getInstance(this.fragment.getActivity()).getLastRefreshTime())));
    UserSettings.getInstance(this.fragment.getActivity()).setLastRefreshTime(System.currentTimeMillis());
    this.fragment.new LoadStrategiesTask(true, this.fragment.page).execute(new String[0]);
  }

  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    // Loading more is skipped when nothing has been loaded yet or the latest load came back empty.
    if ((this.fragment.strategies != null) && (this.fragment.strategies.size() > 0))
      this.fragment.new LoadStrategiesTask(false, this.fragment.page).execute(new String[0]);
  }
}
