/*
 * Opens ShowNewsActivity for a tapped headline in MacroHotFragment, passing its id, title and
 * getFile_managed_file_usage_uri value, plus the category API template with an {ids} placeholder.
 */
package me.gold.day.android.ui.fragment.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.NewsInfo;

import me.gold.day.android.ui.ShowNewsActivity;

class MacroHotItemClickListener implements AdapterView.OnItemClickListener {
	final MacroHotFragment fragment;

	MacroHotItemClickListener(MacroHotFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// MacroHotFragment adds no header row, so the list position is used directly as the
		// adapter index.
		NewsInfo info = this.fragment.adapter.getNews(index);
		if (info != null) {
			Intent intent = new Intent(fragment.getActivity(), ShowNewsActivity.class);
			intent.putExtra("id", "" + info.getIdStr());
			intent.putExtra("title", info.getNode_title());
			intent.putExtra("url", info.getFile_managed_file_usage_uri());
			int newsType = UserSettings.getInstance(fragment.getActivity()).getNewsCategory();
			String url = "http://mobile.news.example/news/v2/category/{ids}";
			intent.putExtra("api", url);
			fragment.startActivity(intent);
		}
	}
}
