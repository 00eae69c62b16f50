/*
 * Opens the URL shown in the about page's urlView in WebActivity, titled with the activity's
 * webTitle with full-width colons removed. A null webTitle is replaced by a fixed default on the
 * activity itself, so later clicks see that default too. Every type value yields the same title
 * extra.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.view.View;

class ServiceWebClickListener implements View.OnClickListener
{
	private final int type;
	
	private final AboutUsActivity activity;
	
	ServiceWebClickListener(AboutUsActivity activity, final int type) {
		this.activity = activity;
		this.type = type;
	}
	
	public void onClick(View view) {
        Intent intent = new Intent(this.activity, WebActivity.class);
        intent.putExtra("url", activity.urlView.getText().toString());
        if (activity.webTitle == null) {
            activity.webTitle = "官网";
        }
        String title = activity.webTitle.replace("：", "");
        if (this.type == 1) {
            intent.putExtra("title", title);
        } else if (this.type == 11) {
            intent.putExtra("title", title);
        } else if (this.type == 12) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("title", title);
        }
        activity.startActivity(intent);
    }
}
