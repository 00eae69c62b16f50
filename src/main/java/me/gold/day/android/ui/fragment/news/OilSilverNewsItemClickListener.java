/*
 * Opens OiLSilverDetailActivity for the tapped row of OilSilverNewsFragment's news list. The
 * tapped position is used directly as the index into the fragment's adapter.
 */
package me.gold.day.android.ui.fragment.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.entity.NewsInfo;

import me.gold.day.android.ui.OiLSilverDetailActivity;

/**
 * 新闻列表的ItemClick
 * 
 *
 */
class  OilSilverNewsItemClickListener implements AdapterView.OnItemClickListener {
	
	final OilSilverNewsFragment fragment;

	OilSilverNewsItemClickListener(OilSilverNewsFragment fragment) {
		this.fragment = fragment;
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Null items are ignored, so a click on a position with no data opens nothing. The item is
		// passed whole as the "info" extra.
		NewsInfo info =  (NewsInfo) fragment.adapter.getItem(position);
		if(info != null){
			Intent newsDetailIntent = new Intent(fragment.getActivity(),OiLSilverDetailActivity.class);
			// putExtra only accepts an object like this through its Serializable or Parcelable
			// overloads, so NewsInfo must be one of those types.
			newsDetailIntent.putExtra("info",  info);
			fragment.startActivity(newsDetailIntent);
		}
		
		
	}

	

}
