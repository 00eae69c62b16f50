/*
 * Shows a list of national flags with a check box on each row, and keeps every row's checked state
 * in an array indexed by position. The constructor copies the given flags and sizes the array to
 * match, once. Each bind attaches a NationalFlagCheckListener for that position. The listener
 * writes the new state into the array and then calls the optional OnCheckChangedListener.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.NationalFlag;

import java.util.ArrayList;
import java.util.List;

public class NationalFlagAdapter extends BaseAdapter {
	private List<NationalFlag> flags = new ArrayList<NationalFlag>();
	
	private Context context;
	
	public OnCheckChangedListener listener;
	

	/**
	 * One entry per flag, all false at start; this array is the only record of which rows are
	 * checked, since recycled boxes are reset from it on each bind.
	 */
	boolean[] checkedStates;
	
	public NationalFlagAdapter(Context context, List<NationalFlag> flags) {
		this.context = context;
		
		if(flags!=null){
			this.flags.addAll(flags);
		}
		
		this.checkedStates = new boolean[this.flags.size()];
	}
	
	public int getCount() {
		return flags.size();
	}
	
	public NationalFlag getFlag(int position) {
		return flags.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NationalFlagHolder holder;
		if(convertView==null){
			holder = new NationalFlagHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.Layout.item_natioanl_flag, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.Id.check);
			holder.flagView = (ImageView) convertView.findViewById(R.Id.national_flag);
			holder.nameView = (TextView) convertView.findViewById(R.Id.national_name);
			convertView.setTag(holder);
		}else{
			holder = (NationalFlagHolder) convertView.getTag();
		}
		NationalFlag flag = flags.get(position);
		holder.nameView.setText(flag.getCountry());
		holder.flagView.setBackgroundResource(flag.getDrawableId());
		// The old listener is dropped before the box shows this row's stored state, so a recycled
		// row changes no other row's state.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(checkedStates[position]);
		
		holder.checkBox.setOnCheckedChangeListener(new NationalFlagCheckListener(this,position));
		
		return convertView;
	}

	
	
	
	

	class NationalFlagHolder{
		CheckBox checkBox;
		ImageView flagView;
		TextView nameView;
	}
	
	/**
	 * Returns the live array, not a copy, so a caller's writes change what the rows show on their
	 * next bind.
	 */
	public boolean[] getCheckedStates() {
		return checkedStates;
	}
	
	
	
	
	/**
	 * Called with no arguments after any box is toggled; read getCheckedStates to learn which rows
	 * are checked.
	 */
	public interface OnCheckChangedListener{
		public void onCheckChanged();
	}

	@Override
	public Object getItem(int position) {
		return getFlag(position);
	}
}
