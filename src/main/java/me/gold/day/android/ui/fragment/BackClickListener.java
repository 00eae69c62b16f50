/*
 * Finishes the host activity when a view is clicked, but only while the fragment is added, because
 * getActivity returns null once it is detached.
 */
package me.gold.day.android.ui.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final StrategyFragment fragment;

  BackClickListener(StrategyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
public void onClick(View view) {
    if (this.fragment.isAdded())
      this.fragment.getActivity().finish();
}
}
