/*
 * Shows a list of price reminders held on the server and deletes them through the API. Each bound
 * row gets a RemindDeleteListener, which starts a DeleteRemindTask. The task shows a progress
 * dialog and calls UserService.deletePriceCaution off the main thread. It then dismisses the
 * dialog and, only if the response reports success, removes the reminder from this adapter's list
 * and redraws.
 */
package me.gold.day.android.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.NoteRemind;
import cn.calrenor.day.entity.trude.AbstractApiResponse;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.tools.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteRemindAdapter extends BaseAdapter {
	private List<NoteRemind> reminds = new ArrayList<NoteRemind>();
	private Context context;
	private LayoutInflater inflater;
	

	/**
	 * The given list is copied, so later changes to it do not reach the adapter; use setReminds to
	 * replace the rows.
	 */
	public NoteRemindAdapter(Context context, List<NoteRemind> reminds) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		if(reminds!=null){
			this.reminds.addAll(reminds);
			
		}
	}
	
	

	public void setReminds(List<NoteRemind> reminds) {
		this.reminds.clear();
		
		if(reminds!=null){
			this.reminds.addAll(reminds);
		}
		
		notifyDataSetChanged();
	}



	public int getCount() {
		return reminds.size();
	}

	@Override
	public Object getItem(int position) {
		return getRemind(position);
	}

	public NoteRemind getRemind(int position) {
		return reminds.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RemindViewHolder holder;
		if(convertView==null){
			holder = new RemindViewHolder();
			convertView = inflater.inflate(R.Layout.item_remind_list, null);
			holder.deleteButton = (Button) convertView.findViewById(R.Id.btn_delete);
			holder.timeView = (TextView) convertView.findViewById(R.Id.notice_createtime);
			holder.nameView = (TextView) convertView.findViewById(R.Id.notice_name);
			holder.priceView = (TextView) convertView.findViewById(R.Id.notice_price);
			holder.expireView = (TextView) convertView.findViewById(R.Id.notice_shixiao);
			convertView.setTag(holder);
		}else{
			holder = (RemindViewHolder) convertView.getTag();
		}
		
		
		NoteRemind remind = reminds.get(position);
		
		holder.nameView.setText(remind.getName());
		// direction 1 means above the price, 2 means below
		holder.priceView.setText("价格"+(remind.getDirection()==1?">":(remind.getDirection()==2?"<":"="))+remind.getPrice());
		// Unlike the custom notice list, the expiry value is shown as it is, with no conversion to
		// hours.
		holder.expireView.setText("时效 :"+(remind.getExpire())+"小时");
		// The add time is taken as epoch milliseconds for the Date constructor.
		holder.timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(remind.getAddTime())));
		holder.deleteButton.setOnClickListener(new RemindDeleteListener(this,remind));
		return convertView;
	}

	
	
	
	class RemindViewHolder{
		TextView nameView;
		TextView priceView;
		TextView expireView;
		TextView timeView;
		Button deleteButton;
	}
	
	/**
	 * Inner class so it can reach the adapter's context and list; each instance deletes one
	 * reminder and, as an AsyncTask, can be executed only once.
	 */
	@SuppressWarnings("rawtypes")
	class DeleteRemindTask extends AsyncTask<String, Void, String>{
		private NoteRemind remind;
		private ProgressDialog progressDialog;
		/**
		 * Set by the background call and read in showResult; stays null when the request throws.
		 */
		private AbstractApiResponse response;
		
		public DeleteRemindTask(NoteRemind remind){
			this.remind = remind;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("删除中...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return deleteRemind(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}
		
		/**
		 * Runs off the main thread. On ApiRequestException the error is reported and response stays null;
		 * the return value is always null.
		 */
		protected String deleteRemind(String... params){
			UserService us = new UserService(context);
			try {
				response = us.deletePriceCaution(remind.getId());
			} catch (ApiRequestException e) {
				// The context is cast to Activity here, so the adapter must be created with an
				// Activity.
				ErrorReporter.report((Activity)context,null,e);
			}
			
			return null;
		}
		
		protected void showResult(String result){
			super.onPostExecute(result);
			// A failure to dismiss the dialog is ignored so that the outcome toast is still shown.
			try{
				progressDialog.dismiss();
			}catch (Exception e) {
			}
			
			// Three outcomes: with no response the request failed and a generic failure toast
			// shows; an unsuccessful response shows the server's message; success removes the row.
			if(response!=null){
				if(response.isSuccess()){
					// Removes by equality, using the same object that was taken from this list
					// when the row was bound.
					reminds.remove(remind);
					notifyDataSetChanged();
					
					Toast.makeText(context, "删除成功", 1000).show();
				}else{
					Toast.makeText(context, response.getMsg(), 1000).show();
				}
			}else{
				Toast.makeText(context, "删除失败", 1000).show();
			}
		}
		
	}
}
