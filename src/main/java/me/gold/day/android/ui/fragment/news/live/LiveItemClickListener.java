/*
 * Opens a detail screen when a row of the live news list is tapped. The tapped LivesBean is read
 * from the list's adapter, and its created timestamp and content go in a Bundle to
 * ShowLiveActivity, started from the owning fragment.
 */
package me.gold.day.android.ui.fragment.news.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.entity.LivesBean;

class  LiveItemClickListener implements AdapterView.OnItemClickListener {
	final LiveNewsFragment fragment;

	LiveItemClickListener(LiveNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LivesBean info =  (LivesBean) parent.getAdapter().getItem(position);
		String title = info.getItemType();
		// Rows typed item_1 are date headers and open nothing; a row with a null type opens
		// nothing either.
		if(title != null && (!title.equals("item_1"))){
			Intent newsDetailIntent = new Intent(fragment.getActivity(),ShowLiveActivity.class);
			 Bundle bundle = new Bundle();
			 bundle.putString("time", info.getNode_created());
			 bundle.putString("content", info.getNode_content());
			 newsDetailIntent.putExtras(bundle);
			fragment.startActivity(newsDetailIntent);
		}
		
		
	}

	
}
