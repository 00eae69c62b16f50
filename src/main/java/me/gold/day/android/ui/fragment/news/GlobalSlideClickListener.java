/*
 * Opens ShowNewsActivity for a headline slide whose data is in the fragment's arguments. It copies
 * nid, node_title and file_managed_file_usage_uri into the id, title and url extras.
 */
package me.gold.day.android.ui.fragment.news;

import android.content.Intent;
import android.view.View;

import me.gold.day.android.ui.ShowNewsActivity;

/**
 * 点击头条轮播图打开该篇资讯
 */
class GlobalSlideClickListener implements View.OnClickListener {

    final GlobalSlideFragment fragment;

    GlobalSlideClickListener(GlobalSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ShowNewsActivity.class);
        intent.putExtra("id", fragment.getArguments().getString("nid"));
        intent.putExtra("title", fragment.getArguments().getString("node_title"));
        intent.putExtra("url", fragment.getArguments().getString("file_managed_file_usage_uri"));
        // The api extra is the same fixed template for every slide, and its {ids} placeholder is
        // left unfilled here.
        intent.putExtra("api", "http://mobile.news.example/news/important/{ids}");
        fragment.startActivity(intent);
    }
}
