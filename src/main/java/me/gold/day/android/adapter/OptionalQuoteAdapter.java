/*
 * Binds quote rows from the adapter's own copy of Optional items: a title with an optional source
 * suffix, the symbol, the sell price and a change button. updateOptionals saves each old row's
 * sell price into lastPrices before swapping lists. getView then passes the new price to
 * flashPrice, which compares it with that map and updates it. Calling clearLastPrices drops this
 * history, so the next binds flash nothing. Change values are computed against the closed price,
 * and the adapter-wide clickCount chooses between percent and absolute. Each bind hands the
 * adapter itself to a fresh ChangeRateClickListener.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;
import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.ui.liveroom.common.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Quote list. It remembers each symbol's previous sell price so a changed price can flash red for
 * up or green for down, and clickCount switches the change column between percent and absolute.
 */
public class OptionalQuoteAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list. The constructor and updateOptionals copy items into it rather
	 * than keeping the caller's list.
	 */
	private List<Optional> optionals = new ArrayList<Optional>();
	private Context context;
	/**
	 * Read only as clickCount % 2 in getView; nothing in this file changes it.
	 */
	int clickCount = 0;

	public OnClickCountListener listener;

	/**
	 * Last stored sell price per treaty. updateOptionals fills it, and flashPrice moves it forward
	 * when the price changes.
	 */
	private HashMap<String, Double> lastPrices = new HashMap<String, Double>();

	/**
	 * Hold the most recent flash animations. Each is reassigned from the view's background on
	 * every flash.
	 */
	private AnimationDrawable redBlink;
	private AnimationDrawable greenBlink;

	public OptionalQuoteAdapter(Context context, List<Optional> optionals) {
		this.context = context;

		// A null list leaves the adapter empty.
		if (optionals != null) {
			this.optionals.addAll(optionals);

		}
	}

	public void clearLastPrices() {
		this.lastPrices.clear();
	}
	
	
	/**
	 * Before the list is swapped, each initialized row's current sell price is stored under its
	 * treaty for the next bind to compare. A row without a sell price stores nothing; a non-numeric
	 * sellone throws here before the list is replaced.
	 */
	public void updateOptionals(List<Optional> opts) {
		for (Optional opt : optionals) {
			// Rows that are not yet initialised leave any earlier stored price for their treaty in
			// place.
			if (opt.isInitData() && !"".equals(opt.getSellone()) && opt.getSellone() != null) {
				lastPrices.put(opt.getTreaty(), Double.parseDouble(opt.getSellone()));
			}
		}
		
		// The list is cleared before opts is checked. A null argument therefore empties the list
		// without calling notifyDataSetChanged.
		optionals.clear();
		if (opts != null) {
			optionals.addAll(opts);
			notifyDataSetChanged();
		}
	}

	public void clearOptionals() {
		optionals.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return optionals.size();
	}

	@Override
	public Object getItem(int position) {
		return getOptional(position);
	}

	public Optional getOptional(int position) {
		return optionals.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		OptionalViewHolder holder;
		// Views are looked up once per inflated row and cached in its tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new OptionalViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.Layout.item_optional, parent, false);
			holder.symbolView = (TextView) convertView.findViewById(R.Id.symbol);
			holder.titleView = (TextView) convertView.findViewById(R.Id.title);
			holder.sellingView = (TextView) convertView.findViewById(R.Id.selling_rate);
			holder.changeButton = (Button) convertView.findViewById(R.Id.change_rate);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.Id.ll_optional);

			convertView.setTag(holder);
		} else {
			holder = (OptionalViewHolder) convertView.getTag();
		}
		// Any exception during binding is printed, and the row is returned as far as it got. It
		// may still show fields from the recycled row.
		try {
			Optional opt = optionals.get(position);
			// 显示后缀
			if (AppConfig.showCountrySuffix) {
				// International rows always get a suffix; Qilu rows get one only for the LSCU and
				// LSAL custom codes.
				if(opt.getType() != null && opt.getType().equalsIgnoreCase(ApiConstants.TYPE_INTERNATIONAL)){
					holder.titleView.setText(opt.getTitle()+"(国际)");
				
				}else if(opt.getType() != null && opt.getType().equalsIgnoreCase(ApiConstants.TYPE_QILU)){
					if(opt.getCustomCode() != null && (opt.getCustomCode().equalsIgnoreCase("LSCU") || opt.getCustomCode().equalsIgnoreCase("LSAL"))){
						holder.titleView.setText(opt.getTitle()+"(齐鲁)");
					}else{
						holder.titleView.setText(opt.getTitle());
					}
				}else{
					holder.titleView.setText(opt.getTitle());
				}
			} else {
				holder.titleView.setText(opt.getTitle());
			}

			holder.symbolView.setText(opt.getTreaty());

			// Rows whose data has not arrived show "--" and the neutral colour instead of prices.
			if (opt.isInitData()) {
				holder.sellingView.setText(opt.getSellone());

				double zhangdie = 0;
				double zhangdiefu = 0;
				if (!"".equals(opt.getSellone()) && opt.getSellone() != null && !"".equals(opt.getClosed())
						&& opt.getClosed() != null) {
					// Example: sellone 105, closed 100 gives zhangdie 5 and zhangdiefu 5*100/100 =
					// 5, a percent of the close.
					double sellone = Double.parseDouble(opt.getSellone());
					double closed = Double.parseDouble(opt.getClosed());
					zhangdie = sellone - closed;
					zhangdiefu = zhangdie * 100 / closed;
				}

				// An empty sellone skips the flash, so the change button below is still set; a
				// non-numeric value throws into the outer catch, and the rest of this row is not
				// updated.
				if (!"".equals(opt.getSellone()) && opt.getSellone() != null) {
					flashPrice(holder.sellingView, opt.getTreaty(), Double.parseDouble(opt.getSellone()));
				}

				// Only an OutOfMemoryError from loading the background is caught here, so the
				// change text below is still set.
				try {
					if (zhangdie > 0) {
						holder.changeButton.setBackgroundResource(R.Drawable.opt_zhangdiefu_bg_gt);
					} else if (zhangdie == 0) {
						holder.changeButton.setBackgroundResource(R.Drawable.opt_zhangdiefu_bg_eq);
					} else {
						holder.changeButton.setBackgroundResource(R.Drawable.opt_zhangdiefu_bg_lt);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				// Even counts show the percent change, odd counts the absolute change. The count
				// is adapter-wide, so all rows switch together.
				switch (clickCount % 2) {
				case 0:
					holder.changeButton.setText(DensityUtils.format(zhangdiefu) + "%");
					break;
				case 1:
					holder.changeButton.setText(DensityUtils.format(zhangdie));
					break;
				}
			} else {
				holder.sellingView.setText("--");
				holder.changeButton.setText("--");
				holder.changeButton.setBackgroundColor(this.context.getResources().getColor(R.Color.color_opt_eq));
			}

			// A new listener on every bind; all of them share the adapter's clickCount.
			holder.changeButton.setOnClickListener(new ChangeRateClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Compares only with the stored price for this symbol; a symbol with nothing stored never
	 * flashes. An equal price leaves the background and the stored value untouched. On a change
	 * the stored price becomes data, so rebinding the same price does not flash again.
	 */
	private void flashPrice(View view, String symbol, Double data) {
		// Walks the whole map to find the key instead of calling get. The break ends the walk at
		// the matching symbol, whatever the outcome.
		for (Map.Entry<String, Double> entry : lastPrices.entrySet()) {
			Double lastPrice = entry.getValue();
			if (entry.getKey().equals(symbol)) {
				if (lastPrice != null) {
					if (data > lastPrice) {// 红色
						view.setBackgroundResource(R.Drawable.shansuo_red);
						// The cast needs shansuo_red to be an animation-list drawable; stop()
						// before start() restarts an animation that is already running.
						redBlink = (AnimationDrawable) view.getBackground();
						redBlink.stop();
						redBlink.start();
						lastPrices.put(symbol, data);
					} else if (data < lastPrice) {// 绿色
						view.setBackgroundResource(R.Drawable.shansuo_green);
						greenBlink = (AnimationDrawable) view.getBackground();
						greenBlink.stop();
						greenBlink.start();
						lastPrices.put(symbol, data);
					}
				}
				break;
			}
		}
	}

	/**
	 * Per-row cache of looked-up views, stored as the row view's tag.
	 */
	class OptionalViewHolder {
		TextView titleView;
		TextView symbolView;
		TextView sellingView;
		Button changeButton;
		LinearLayout rootLayout;
	}

	public interface OnClickCountListener {
		public void onCountChanged(int count);
	}

}
