package me.gold.day.android.ui.fragment.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.entity.NewsInfo;

import me.gold.day.android.ui.ShowNewsActivity;

/**
 * Opens the tapped item of the fragment's news adapter in ShowNewsActivity, passing its id, title,
 * image URI and an API template.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final GlobalNewsFragment fragment;

	NewsItemClickListener(GlobalNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// The adapter is read at index - 1, so list position 1 opens adapter item 0. The slider
		// header row (position 0) and a null item start nothing.
		NewsInfo info = index < 1 ? null : this.fragment.newsAdapter.getNews(index - 1);
		if (info != null) {
			Intent intent = new Intent(fragment.getActivity(), ShowNewsActivity.class);
			// The numeric id is sent as a string, built by concatenating with "".
			intent.putExtra("id", "" + info.getNid());
			intent.putExtra("title", info.getNode_title());
			intent.putExtra("url", info.getFile_managed_file_usage_uri());
			intent.putExtra("api", "http://mobile.news.example/news/important/{ids}");
			fragment.startActivity(intent);
		}
	}
}
