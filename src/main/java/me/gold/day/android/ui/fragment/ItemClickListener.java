/*
 * Opens the strategy detail screen for a tapped list row, passing the strategy's author, article
 * id, image URL and title as extras.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.entity.Strategy;

import me.gold.day.android.ui.CopyDetailStrategyActivity;

class ItemClickListener 
  implements AdapterView.OnItemClickListener
{
  final StrategyFragment fragment;

  ItemClickListener(StrategyFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The adapter may return null for a position, and then the tap does nothing.
    Strategy strategy = this.fragment.adapter.getStrategy(position);
    if (strategy != null)
    {
      Intent intent = new Intent(this.fragment.getActivity(), CopyDetailStrategyActivity.class);
      intent.putExtra("author", strategy.getAuthor());
      intent.putExtra("id", strategy.getArticle_id());
      intent.putExtra("image_url", strategy.getImage_url());
      intent.putExtra("title", strategy.getArticle_title());
      this.fragment.startActivity(intent);
    }
  }
}
