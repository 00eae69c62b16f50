/*
 * Backs a list of locally stored price notices by copying the given notices into its own list and
 * binding each one to a recycled row. Each row shows the name, a price condition, the run time in
 * hours and the creation time. Each row also gets a NoticeDeleteListener, which deletes the notice
 * and removes it from this adapter's list.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.CustomNotice;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomNoticeAdapter extends BaseAdapter {
	/**
	 * Package-private so NoticeDeleteListener can remove entries directly; the shown code changes
	 * it only in place, so an empty list just shows no rows.
	 */
	List<CustomNotice> notices = new ArrayList<CustomNotice>();
	Context context;
	private LayoutInflater inflater;

	public CustomNoticeAdapter(Context context, List<CustomNotice> notices) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		if(notices!=null){
			this.notices.addAll(notices);
		}
	}
	
	/**
	 * Replaces the contents rather than the list object, then redraws; null leaves the list empty.
	 */
	public void setNotices(List<CustomNotice> notices) {
		this.notices.clear();
		if(notices != null){
			this.notices.addAll(notices);
			
		}
		notifyDataSetChanged();
	}



	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	public CustomNotice getNotice(int position) {
		return notices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder holder;
		if(convertView==null){
			holder = new NoticeViewHolder();
			
			convertView = inflater.inflate(R.Layout.item_remind_list, null);
			holder.deleteButton = (Button) convertView.findViewById(R.Id.btn_delete);
			holder.timeView = (TextView) convertView.findViewById(R.Id.notice_createtime);
			holder.nameView = (TextView) convertView.findViewById(R.Id.notice_name);
			holder.priceView = (TextView) convertView.findViewById(R.Id.notice_price);
			holder.expireView = (TextView) convertView.findViewById(R.Id.notice_shixiao);
			
			convertView.setTag(holder);
		}else{
			holder = (NoticeViewHolder) convertView.getTag();
		}
		
		
		CustomNotice notice = notices.get(position);
		
		holder.nameView.setText(notice.getName());
		// Orientation 1 shows ">", 2 shows "<" and any other value "=", so orientation 2 with a
		// set price of 1200 reads 价格<1200.
		holder.priceView.setText("价格"+(notice.getOritation()==1?">":(notice.getOritation()==2?"<":"="))+notice.getSetPrice());
		// Run time is in milliseconds and is cut to whole hours by integer division, e.g.
		// 5,400,000 ms shows 1.
		holder.expireView.setText("时效 :"+(notice.getRunTime()/1000L/60L/60L)+"小时");
		holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(notice.getCreateTime())));
		
		// A new listener is set on each bind so a recycled row deletes the notice it now shows.
		holder.deleteButton.setOnClickListener(new NoticeDeleteListener(this,notice));
		
		return convertView;
	}

	class NoticeViewHolder{
		TextView nameView;
		TextView priceView;
		TextView expireView;
		TextView timeView;
		Button deleteButton;
	}
}
