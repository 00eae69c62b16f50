/*
 * Binds article-style strategy rows from its own copy of the list: the author avatar, an optional
 * author name, a cover image, the date, the title and a summary that is hidden when blank. Images
 * load through the supplied ImageLoader, using two display-option sets built from the context.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Strategy;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.gold.day.android.image.ImageOptionsFactory;
import me.gold.day.android.ui.liveroom.util.StringUtils;
import me.gold.day.android.ui.liveroom.common.AppConfig;
import me.gold.day.android.view.CircleImageView;

public class StrategyAdapter extends BaseAdapter {
	private Context context;
	private List<Strategy> strategies = new ArrayList<Strategy>();
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	@Override
	public Object getItem(int position) {
		return getStrategy(position);
	}

	public StrategyAdapter(Context context, List<Strategy> strategys,
			ImageLoader imageLoader) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		// The options must exist before the first getView, since every bind passes them to
		// displayImage.
		this.loadDisplayOptions();
		if (strategys != null) {
			strategies.addAll(strategys);
		}
	}

	private DisplayImageOptions personIconOptions;
	private DisplayImageOptions imageOptions;

	/**
	 * Avatars use options built from the person icon resource, and covers use options built from
	 * AppConfig's default image.
	 */
	public void loadDisplayOptions() {
		personIconOptions = ImageOptionsFactory.create(context,
				R.Drawable.liveroom_icon_person);
		
		imageOptions = ImageOptionsFactory.create(context,
				AppConfig.getDefaultImage(context, true));
	}
	
	/**
	 * With clearAll false the new items are appended; a null list only redraws.
	 */
	public void setData(List<Strategy> strategies, boolean clearAll) {
		if (clearAll) {
			this.strategies.clear();
		}
		if (strategies != null) {
			this.strategies.addAll(strategies);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return strategies.size();
	}

	public Strategy getStrategy(int position) {
		return strategies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StrategyViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the item's root are not
			// applied.
			convertView = inflater.inflate(R.Layout.item_strategy, null);
			holder = new StrategyViewHolder();
			holder.userIcon = (CircleImageView) convertView.findViewById(R.Id.user_icon);
			holder.image = (ImageView) convertView.findViewById(R.Id.image);
			holder.title = (TextView) convertView.findViewById(R.Id.title);
			holder.content = (TextView) convertView.findViewById(R.Id.content);
			holder.nickname = (TextView) convertView.findViewById(R.Id.nicknametv);
			holder.time = (TextView) convertView.findViewById(R.Id.time);
			convertView.setTag(holder);
		} else {
			holder = (StrategyViewHolder) convertView.getTag();
		}
		Strategy strategy = strategies.get(position);
		this.imageLoader.displayImage(strategy.getAuthor_pic(), holder.userIcon, this.personIconOptions);
		// The nickname view may be absent from the layout and is then skipped; a null author shows
		// as empty text.
		if (holder.nickname != null) {
			holder.nickname.setText(StringUtils.defaultIfNull(strategy.getAuthor(), ""));
		}
		this.imageLoader.displayImage(strategy.getImage_url(), holder.image, this.imageOptions);
		holder.time.setText(strategy.getArticle_date());
		String summary = strategy.getSummary();
		// A null or whitespace-only summary hides the view with GONE; recycled rows rely on the
		// VISIBLE reset in the other branch.
		if (summary == null || summary.trim().length() == 0) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(summary);
		}
		holder.title.setText(strategy.getArticle_title());

		return convertView;
	}

	class StrategyViewHolder {
		CircleImageView userIcon;
		ImageView image;
		TextView title;
		TextView content;
		TextView nickname;
		TextView time;
	}
}
