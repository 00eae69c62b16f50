/*
 * Opens a detail screen for a tapped row of the home list. The row is read as a news item when the
 * view passed in as header is selected, and as a calendar item otherwise. Header rows are ignored,
 * and any exception during lookup or launch is printed instead of thrown.
 */
package me.gold.day.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.calrenor.day.entity.HomeCalendar;
import cn.calrenor.day.entity.HomeNews;

import me.gold.day.android.ui.HomeCalendarDetailAct;
import me.gold.day.android.ui.HomeNewsDetailActivity;

class HomeListItemClickListener 
  implements AdapterView.OnItemClickListener
{
  final HomeFragment fragment;
  final View header;

  HomeListItemClickListener(HomeFragment fragment, View header)
  {
    this.fragment = fragment;
    this.header = header;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	  try{
		    // Positions below the header count are header rows; with two headers, positions 0 and
		    // 1 return here.
		    if (! (position >=fragment.listView.getHeaderViewsCount())) 
		    	return;
		    if (this.header.isSelected()){
		    	HomeNews homeNews =(HomeNews)parent.getAdapter() .getItem(position);
		    	// News items whose type is 1 are not opened.
		    	if(homeNews.getItemType()!=1){
		    		Intent intent = new Intent();
		    		intent.setClass(fragment.getActivity(), HomeNewsDetailActivity.class);
			    	intent.putExtra("id", homeNews.getId()+"");
			    	fragment.startActivity(intent);
		    	}
		        
		      }
		      else{
		    	  HomeCalendar homeCalendar =(HomeCalendar)parent.getAdapter() .getItem(position);
		    	  // Calendar rows with id 0 have no detail and are skipped.
		    	  if(homeCalendar.getId()==0)return;
		    	  // A selected day index past todayIndex shows a short toast instead of opening
		    	  // the calendar detail.
		    	  if(this.fragment.selectedWeekIndex>fragment.todayIndex){
		    		  Toast.makeText(fragment.getActivity(), "暂无数据解读!", Toast.LENGTH_SHORT).show();
		    		  return; 
		    	  }
		    	  Intent intent = new Intent();
		    	  intent.setClass(fragment.getActivity(), HomeCalendarDetailAct.class);
		    	  intent.putExtra("id", homeCalendar.getId()+"");
		    	  intent.putExtra("date", homeCalendar.getZtDate()+"");		    	
		      	  fragment.startActivity(intent);
		      }
	  }catch(Exception e){
		  e.printStackTrace();
	  }
  }
}
