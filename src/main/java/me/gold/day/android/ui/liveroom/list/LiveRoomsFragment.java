/*
 * Shows the live room list in a pull-to-refresh list view. Creating the view wires the adapter and
 * listeners, starts a CacheLoadTask to fill the rows from preferences, and starts a pull-down
 * refresh, which runs LoadRoomsTask against the room API. Both tasks replace all adapter rows, so
 * whichever finishes later decides what is shown. Row taps go through ItemClickListener, which may
 * call showConfirmDialog, whose login button opens LoginActivity with the room encoded in an
 * action string.
 */
package me.gold.day.android.ui.liveroom.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseFragment;
import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.pulltorefresh.PullToRefreshBase;
import me.gold.day.android.pulltorefresh.PullToRefreshListView;
import me.gold.day.android.ui.LoginActivity;
import me.gold.day.android.ui.liveroom.LiveRoomRegistry;
import me.gold.day.android.ui.liveroom.activity.LiveRoomDetailActivity;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.ui.liveroom.common.LiveRoomApi;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;
import me.gold.day.android.ui.liveroom.common.LiveRoomPrefs;
import me.gold.day.android.ui.liveroom.common.entity.Analysts;
import me.gold.day.android.ui.liveroom.common.entity.LiveRoom;
import me.gold.day.android.ui.liveroom.util.StringUtils;

public class LiveRoomsFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {
	
	public final static String TAG="LiveRoomsActivity";
	
	PullToRefreshListView listContainer=null;
	ListView listView=null;
	/**
	 * Set to the host activity in onCreateView; the tasks, adapter and dialog all rely on it, so
	 * none of them work before that call.
	 */
	Context context=null;
	LiveRoomAdapter adapter=null;
	/**
	 * Holds the first room of the latest non-empty network result.
	 */
	LiveRoom currentRoom=null;
	
	ImageLoader imageLoader=null;
	private DisplayImageOptions imageOptions;
	
	View rootView=null;
	/**
	 * Display width in pixels, read in onCreate and used by bindView to size each room banner.
	 */
	int screenWidth=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth=getResources().getDisplayMetrics().widthPixels;
		
		if(savedInstanceState != null){
        	LiveRoomLog.log(TAG, "onSaveInstanceState != null");
        	// Re-hide the fragment if it was hidden when its state was saved
        	if (savedInstanceState.getBoolean("isHidden")) {
        		LiveRoomLog.log(TAG, "onSaveInstanceState != null && isHidden == true");
                getFragmentManager().beginTransaction().hide(this).commit();
            }
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LiveRoomLog.log(TAG, "onSaveInstanceState");
		// Read back in onCreate so that a restored fragment which was hidden is hidden again.
		outState.putBoolean("isHidden", isHidden());
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// rootView must be set before initViews, because findViewById below resolves ids against
		// it.
		rootView=inflater.inflate(R.Layout.live_room_act, container, false);
		context=getActivity();
		
		initViews();
		initImageLoader(context);
		initImageOptions();
		return rootView;
	}

	/**
	 * Resolves ids inside the inflated layout; called before onCreateView, it throws a
	 * NullPointerException on the null rootView.
	 */
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public void initImageOptions() {
		imageOptions = ImageOptionsFactory.create(context,
				AppConfig.getDefaultImage(context, true));
	}
	
	@Override
	public void onPause() {
		LiveRoomLog.log(TAG, "onPause");
		super.onPause();
	}

	public void initImageLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
	}

	public void setTitleText(String title) {
		// A missing rootView, or a view of another type, is caught and logged instead of crashing.
		try {
			TextView tvTitle = (TextView) findViewById(R.Id.tv_title);
			if (tvTitle != null)
				tvTitle.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initViews() {
		
		listContainer=(PullToRefreshListView) findViewById(R.Id.pulltorefresh);
		listContainer.setOnRefreshListener(this);
		listContainer.setPullRefreshEnabled(true);
		// Only pull-down refresh is enabled, which is why onPullUpToRefresh has an empty body.
		listContainer.setPullLoadEnabled(false);
		
		listView=listContainer.getRefreshableView();
		// The adapter starts on an empty list; the cache task and the network task fill it later.
		adapter=new LiveRoomAdapter(context, 0,new ArrayList<LiveRoom>());
		listView.setAdapter(adapter);
		listView.setHeaderDividersEnabled(false); 
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnScrollListener(new ScrollListener(this));
		
		TextView title=(TextView)findViewById(R.Id.title_tv);
		if(title!=null){
			title.setText("直播室");
		}
		
		// The cache task runs asynchronously, so it may finish before or after the network refresh
		// started below.
		loadCachedRooms();
		long currentTimeMillis = System.currentTimeMillis();
		// The time is stored and read back at once, so the first label shows the current time
		// rather than the last load.
		LiveRoomPrefs.putLong(context, "key_liveroom", currentTimeMillis);
		String label=dateFormat.format(new Date(LiveRoomPrefs.getLong(context, "key_liveroom", System.currentTimeMillis())));
		listContainer.setLastUpdatedLabel(""+label);
		listContainer.doPullRefreshing(false, 0);
	}
	
	void loadCachedRooms(){
		new CacheLoadTask(this).execute();
	}
	
	/**
	 * Row adapter whose rooms field is the same list passed to ArrayAdapter, so it sees the clear
	 * and add calls made through the adapter.
	 */
	class LiveRoomAdapter extends ArrayAdapter<LiveRoom>{
		
		List<LiveRoom> rooms;
		public LiveRoomAdapter(Context context, int textViewResourceId,
				List<LiveRoom> objects) {
			super(context, textViewResourceId, objects);
			this.rooms=objects;
		}

		/**
		 * Keeps a row's child views in the row's tag so recycled rows skip the findViewById
		 * lookups.
		 */
		class RoomViewHolder {
			ImageView roomImage;
			TextView categoryLabel;
			ImageView analystImage1, analystImage2;
			TextView analystName1, analystName2;
			TextView  contentView;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			RoomViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.Layout.live_liveroom_item, null);
				holder = new RoomViewHolder();
				holder.roomImage=(ImageView)convertView.findViewById(R.Id.item_img);
				holder.categoryLabel=(TextView)convertView.findViewById(R.Id.item_analystslab_tv);
				holder.analystImage1=(ImageView)convertView.findViewById(R.Id.analyts_img01);
				holder.analystName1=(TextView)convertView.findViewById(R.Id.analyts_tv01);
				
				holder.analystImage2=(ImageView)convertView.findViewById(R.Id.analyts_img02);
				holder.analystName2=(TextView)convertView.findViewById(R.Id.analyts_tv02);
				
				holder.contentView=(TextView)convertView.findViewById(R.Id.item_content_tv);
				convertView.setTag(holder);
			} else {
				holder = (RoomViewHolder) convertView.getTag();
			}
			
			bindView(holder, rooms.get(position), position);
			return convertView;
		}
		
		/**
		 * Fills one row with up to two analyst slots, the topic line and the room banner. Each
		 * view is null-checked because findViewById returns null when the layout lacks that id.
		 */
		void bindView(RoomViewHolder holder, LiveRoom room, int position){
			if(holder.categoryLabel!=null){
				holder.categoryLabel.setText("分析师:");
			}
			List<Analysts> analystList=room.getAnalystsList();
			// Slot one shows only when the analyst list has at least one entry. The else branch
			// hides it again, because a recycled row may still show a previous room's analyst.
			if(analystList!=null && analystList.size()>0){
				if(holder.analystName1!=null){
					holder.analystName1.setVisibility(View.VISIBLE);
					holder.analystName1.setText(analystList.get(0).getUananame());
				}
				if(holder.analystImage1!=null){
					holder.analystImage1.setVisibility(View.VISIBLE);
					// The default person icon stays unless the registry knows the name and returns
					// a nonzero drawable id; a null name skips the lookup.
					int drawableId=R.Drawable.liveroom_icon_person;
					String name=analystList.get(0).getUananame();
					if(name!=null){
						Analysts analysts=LiveRoomRegistry.findAnalystByName(context, name ,true);
						if(analysts!=null && analysts.getDrawableId()!=0){
							drawableId=analysts.getDrawableId();
						}
					}
					Drawable drawable=getCachedDrawable(context, drawableId);
					holder.analystImage1.setImageDrawable(drawable);
				}
			}else{
				if(holder.analystName1!=null){
					holder.analystName1.setVisibility(View.GONE);
				}
				if(holder.analystImage1!=null){
					holder.analystImage1.setVisibility(View.GONE);
				}
			}
			
			
			// Slot two follows the same rules but needs at least two analysts; analysts after the
			// second are not shown.
			if(analystList!=null && analystList.size()>1){
				if(holder.analystName2!=null){
					holder.analystName2.setVisibility(View.VISIBLE);
					holder.analystName2.setText(analystList.get(1).getUananame());
				}
				if(holder.analystImage2!=null){
					holder.analystImage2.setVisibility(View.VISIBLE);
					int drawableId=R.Drawable.liveroom_icon_person;
					String name=analystList.get(1).getUananame();
					if(name!=null){
						Analysts analysts=LiveRoomRegistry.findAnalystByName(context, name ,true);
						if(analysts!=null && analysts.getDrawableId()!=0){
							drawableId=analysts.getDrawableId();
						}
					}
					Drawable drawable=getCachedDrawable(context, drawableId);
					holder.analystImage2.setImageDrawable(drawable);
				}
			}else{
				if(holder.analystName2!=null){
					holder.analystName2.setVisibility(View.GONE);
				}
				if(holder.analystImage2!=null){
					holder.analystImage2.setVisibility(View.GONE);
				}
			}
			
			if(holder.contentView!=null){
				String content="今日主题："+StringUtils.orDefault(room.getNotice(), "");
				SpannableString spannable=new SpannableString(content);
				// The grey span covers the whole text, and the blue span below covers only the
				// prefix, so the two overlap on the prefix.
				spannable.setSpan(
						new ForegroundColorSpan(getResources().getColor(R.Color.color_999999)),
						0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.Color.color_3a80d2)),
						0, "今日主题：".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.contentView.setText(spannable);
			}
			if(holder.roomImage!=null){
				ViewGroup.LayoutParams params = holder.roomImage.getLayoutParams();
				// The banner fills the screen width with a 656:272 ratio using integer division.
				// For example, a width of 1080 gives 1080*272/656 = 293760/656 = 447 pixels high.
				params.width = screenWidth;
				params.height =  screenWidth * 272 / 656;
				holder.roomImage.setLayoutParams(params);
				// The room id is cast to int for the registry lookup; an unknown room or a zero
				// drawable id falls back to the default room image.
				LiveRoom liveRoom=LiveRoomRegistry.findLiveRoom(context, (int)room.getRoomid());
				if(liveRoom!=null && liveRoom.getDrawableId()!=0){
					Drawable drawable=getCachedDrawable(context, liveRoom.getDrawableId());
					holder.roomImage.setImageDrawable(drawable);
				}else{
					Drawable drawable=AppConfig.getDefaultRoomDrawable(context, true);
					holder.roomImage.setImageDrawable(drawable);
				}
			}
		}
	}
	
	/**
	 * Builds a new dialog for this room unless one is already showing; while one shows, further
	 * calls do nothing, so it keeps its original room. The login label arrives as negativeBtn and
	 * gets the LoginClickListener, while the cancel label has no listener and only dismisses.
	 */
	public void showConfirmDialog(String title, String message, String negativeBtn, String positiveBtn, LiveRoom room) {
		if (dialog == null || !dialog.isShowing()) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).
        		setNegativeButton(negativeBtn, new LoginClickListener(room)).
        		setPositiveButton(positiveBtn, null).create();
		}
        if (!dialog.isShowing()) {
        	dialog.show();
        }
    }
	
	private AlertDialog dialog = null;
	
	 /**
	  * Login button handler that gives LoginActivity an action string naming the detail activity,
	  * with the room id and title as query parameters.
	  */
	 class LoginClickListener implements DialogInterface.OnClickListener {
		 LiveRoom room;
		 LoginClickListener(LiveRoom room){
			 this.room=room;
		 }
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(context, LoginActivity.class);
			try{
				// For example, room id 12 with caption Gold gives
				// me.gold.day.android.ui.liveroom.activity.LiveRoomDetailActivity?roomidStr=12&title=Gold;
				// a null caption becomes an empty title.
				intent.putExtra("action", LiveRoomDetailActivity.class.getName() + 
						"?roomidStr=" +room.getRoomid() + "&" +
						 "title=" + StringUtils.orDefault(room.getCaption(), ""));
			}catch(Exception e){
				e.printStackTrace();
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	    }
	 
	 
	/**
	 * Fetches rooms off the UI thread from the URL given as the first execute argument, then
	 * updates the rows on the UI thread.
	 */
	class LoadRoomsTask extends AsyncTask<String, Void, List<LiveRoom> >{
		
		@Override
		protected List<LiveRoom> doInBackground(String... params) {
			return fetchRooms(params);
		}

		@Override
		protected void onPostExecute(List<LiveRoom> result) {
			onRoomsLoaded(result);
		}
		
		protected List<LiveRoom> fetchRooms(String... params){
			return LiveRoomApi.fetchLiveRooms(context, params[0]);
		}
		
		protected void onRoomsLoaded(List<LiveRoom> result){
			// Both refresh indicators are ended and the update time is stamped whether or not the
			// fetch succeeded.
			listContainer.onPullDownRefreshComplete();
			listContainer.onPullUpRefreshComplete();
			LiveRoomPrefs.putLong(context, "key_liveroom", System.currentTimeMillis());
			// A null result is reported as a network failure and keeps the current rows; an empty
			// list clears the rows and keeps the previous currentRoom.
			if(result!=null){
				adapter.clear();
				if(result.size()>0){
					currentRoom=result.get(0);
				}
				for (int i = 0; i < result.size(); i++) {
					adapter.add(result.get(i));
				}
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(context, "网络连接失败！", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the time stamped by the last load or by initViews, read before the new
		// load starts.
		String label=dateFormat.format(new Date(LiveRoomPrefs.getLong(context, "key_liveroom", System.currentTimeMillis())));
		listContainer.setLastUpdatedLabel(""+label);
		new LoadRoomsTask().execute("http://api.liverooms.example/liverooms?appkey=YOUR_APP_KEY");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onDestroy() {
		LiveRoomLog.log(TAG, "onDestroy");
		super.onDestroy();
	}
	
	/**
	 * Maps drawable resource ids to soft references, which the garbage collector may clear under
	 * memory pressure.
	 */
	private HashMap<Integer, SoftReference<Drawable>> drawableCache = new HashMap<Integer, SoftReference<Drawable>>();
	
	/**
	 * Returns the drawable from drawableCache if its reference still holds one, otherwise from
	 * resources. A missing resource or an out-of-memory error is logged and yields null, after the
	 * error a collection is requested, and callers pass the result straight to setImageDrawable.
	 */
	public Drawable getCachedDrawable(Context ctx, int id) {
	    Drawable dr = null;
	    try {
		    if (drawableCache.containsKey(id)) {
		      SoftReference<Drawable> softDr = drawableCache.get(id);
		      dr = softDr.get();
		      if (dr != null) return dr;
		    }
		    dr = ctx.getResources().getDrawable(id);
	    } catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}

	    return dr;
	}
}
