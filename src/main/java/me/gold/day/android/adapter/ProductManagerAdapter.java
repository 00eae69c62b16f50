/*
 * Shows a list of Optional items by title, inflating a new row on every call, and lets the caller
 * mark one position as selected and remove it. The list is held by reference, so addOptional and
 * removeSelected change the caller's list too.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Optional;

import java.util.List;

public class ProductManagerAdapter extends BaseAdapter {
	private final Context context;
	
	private TextView titleView;
	public List<Optional> optionals;
	
	boolean hideLast = true;
	
	/**
	 * -1 means no row is selected; removeSelected resets the selection to it.
	 */
	public int selectedPosition = -1;
	
	public ProductManagerAdapter(Context context,List<Optional> optionals){
		this.context = context;
		this.optionals = optionals;
	}

	public int getCount() {
		return optionals==null?0:optionals.size();
	}

	public Object getItem(int position) {
		return getOptional(position);
	}

	public Optional getOptional(int position){
		if(optionals == null||optionals.size() ==0){
			return null;
		}
		
		return optionals.get(position);
	}
	
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row.
		View view = LayoutInflater.from(context).inflate(R.Layout.product_manager_item, null);
		
		titleView = (TextView) view.findViewById(R.Id.text_item);
		
		Optional opt = getOptional(position);
		
		titleView.setText(opt.getTitle());
		
		// With hideLast false the last row is blanked: for 5 items, position 4 shows empty text.
		if(!hideLast && position == optionals.size()-1){
			titleView.setText("");
		}
		
		// The selected row also shows empty text.
		if(selectedPosition == position){
			titleView.setText("");
		}
		
		return view;
	}
	
	

	public List<Optional> getOptionals() {
		return optionals;
	}

	public void addOptional(Optional optional){
		optionals.add(optional);
		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int position){
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	public void removeSelected(){
		// An out-of-range selection removes nothing but still clears the selection.
		if(selectedPosition >= 0 && selectedPosition < optionals.size()){
			optionals.remove(selectedPosition);
		}
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	

	/**
	 * Does not redraw; call notifyDataSetChanged afterwards.
	 */
	public void setOptionals(List<Optional> optionals) {
		this.optionals = optionals;
	}

	public boolean isHideLast() {
		return hideLast;
	}

	public void setHideLast(boolean hideLast) {
		this.hideLast = hideLast;
	}
	
	
	
}
