/*
 * Opens a tapped event in WebActivity. The row position is looked up through the activity's
 * adapter, and the event's title and URL are passed as extras along with isNewest set to true. A
 * null event for that position opens nothing.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.calrenor.day.entity.EventInfo;

class EventInfoItemClickListener implements AdapterView.OnItemClickListener {
    final EventInfoActivity activity;

    EventInfoItemClickListener(EventInfoActivity eventInfoActivity) {
        this.activity = eventInfoActivity;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final EventInfo info = this.activity.adapter.getEvent(position);
        if (info != null) {
            final Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("title", info.getTitle());
            intent.putExtra("url", info.getUrl());
            intent.putExtra("isNewest", true);
            this.activity.startActivity(intent);
        }
    }
}
