/*
 * Binds a price board of instruments. Each row shows the title, the latest sell price, and the
 * change and percentage change against the close, coloured as up, flat or down. A row flashes red
 * or green when its sell price has moved since the previous setData. A static selectedLocalId, set
 * and persisted by OptionalCheckClickListener, marks one row, and that row is moved to the top on
 * the next setData. In radio mode the price columns hide and a radio button shows instead, while
 * taps on the change button are counted in clickCount by RateButtonClickListener.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.util.DensityUtils;

import me.gold.day.android.data.ApiConstants;
import me.gold.day.android.ui.liveroom.common.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OptionalRateAdapter extends BaseAdapter {
	Context context;
	/**
	 * Static, so every adapter instance and the click listener share one selection; -1 means none.
	 */
	public static int selectedLocalId = -1;
	private List<Optional> optionals = new ArrayList<Optional>();

	@Override
	public Object getItem(int position) {
		return getOptional(position);
	}

	public static interface OnClickCountListener {

		void onCountChanged(int count);
	}

	/**
	 * Only RateButtonClickListener increments this; nothing here resets it.
	 */
	int clickCount = 0;
	public OnClickCountListener listener;

	public OptionalRateAdapter(Context context, List<Optional> optionals) {
		super();
		this.context = context;
		if (optionals != null) {
			this.optionals.addAll(optionals);
		}
	}

	/***
	 * 闪烁效果
	 **/
	private AnimationDrawable flashRedAnimation;
	private AnimationDrawable flashGreenAnimation;
	/***
	 * 保存实时的最新价格
	 **/
	private HashMap<String, Double> lastPrices = new HashMap<String, Double>();
	
	/**
	 * Before the list is replaced, the old items' sell prices are saved by treaty, so getView can
	 * compare each new price with the one last shown.
	 */
	public void setData(List<Optional> optionals) {
		// 保存实时数据
		for (Optional optional : this.optionals) {
			if (optional.isInitData() && !"".equals(optional.getSellone()) && optional.getSellone() != null) {
				lastPrices.put(optional.getTreaty(),
						Double.parseDouble(optional.getSellone()));
			}
		}
		// The list is cleared even when the argument is null, which leaves it empty.
		this.optionals.clear();
		if (optionals != null) {
			// 重新放入数据的时候，保持用户上次选取的地址显示在最上面
			List<Optional> preOptionals = new ArrayList<Optional>();
			for (Optional optional : optionals) {
				// Here only positive ids count as a selection, while getView treats anything but
				// -1 as one. Each match is inserted at index 0, so with id 3 selected and items 1,
				// 3, 5 the order becomes 3, 1, 5.
				if (selectedLocalId > 0) {
					if (selectedLocalId == optional.getLocalId()) {
						preOptionals.add(0, optional);
					} else {
						preOptionals.add(optional);
					}
				} else {
					preOptionals.add(optional);
				}
			}
			this.optionals.addAll(preOptionals);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return optionals.size();
	}

	public Optional getOptional(int position) {
		return optionals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Read only in getView, so a change shows on the next redraw; setRadioMode itself does not
	 * refresh the list.
	 */
	private boolean showRadio = false;

	/**
	 * 设置是否是单选状态
	 */
	public void setRadioMode(boolean showRadio) {
		this.showRadio = showRadio;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RateViewHolder holder;
		if (convertView == null) {
			holder = new RateViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.Layout.small_window_item_optional, parent, false);
			holder.icon = (ImageView) convertView
					.findViewById(R.Id.small_window_float_icon);
			holder.title = (TextView) convertView.findViewById(R.Id.title);
			holder.divider = (TextView) convertView
					.findViewById(R.Id.small_window_driver);
			holder.sellingRate = (TextView) convertView
					.findViewById(R.Id.selling_rate);
			holder.changeRateButton = (Button) convertView
					.findViewById(R.Id.change_rate);
			holder.changeRatePercentButton = (Button) convertView
					.findViewById(R.Id.change_rate_percent);
			holder.llOptional = (LinearLayout) convertView
					.findViewById(R.Id.ll_optional);
			holder.linRate = (LinearLayout) convertView
					.findViewById(R.Id.lin_rate);
			holder.radioButton = (RadioButton) convertView
					.findViewById(R.Id.small_window_radio_btn);
			convertView.setTag(holder);
		} else {
			holder = (RateViewHolder) convertView.getTag();
		}
		// Any exception while binding the item is logged and swallowed; the visibility and divider
		// rules below still run for the row.
		try {
			final Optional optional = optionals.get(position);
			// International instruments get a suffix string, but only when the app runs in
			// international mode.
			if (AppConfig.isInternational) {
				if (optional.getType() != null
						&& optional.getType().equalsIgnoreCase(
								ApiConstants.TYPE_INTERNATIONAL)) {
					holder.title.setText(optional.getTitle()
							+ context.getResources().getString(
									R.String.small_window_international_txt));
				} else {
					holder.title.setText(optional.getTitle());
				}
			} else {
				holder.title.setText(optional.getTitle());
			}
			// 是否是第一次加载数据(没有行情数据)
			// initData=true 表示已经有行情数据
			if (optional.isInitData()) {
				holder.sellingRate.setText(optional.getSellone());
				// Both stay 0 when the sell or close price is missing, which selects the flat
				// colours below.
				double change = 0;
				double changePercent = 0;
				if (!"".equals(optional.getSellone())
						&& optional.getSellone() != null
						&& !"".equals(optional.getClosed())
						&& optional.getClosed() != null) {
					change = Double.parseDouble(optional.getSellone())
							- Double.parseDouble(optional.getClosed());
					// Change is sell price minus close, and the percentage is taken against the
					// close: sell 10, close 8 gives 2 and 25%.
					changePercent = 100 * change
							/ Double.parseDouble(optional.getClosed());
				}
				// 闪烁效果（无卖价时不闪烁，下面的涨跌仍然更新）
				if (!"".equals(optional.getSellone()) && optional.getSellone() != null) {
					// Compared with the price saved in setData; an unchanged price leaves the
					// background as it was.
					flashPriceChange(holder.sellingRate, optional.getTreaty(),
							Double.parseDouble(optional.getSellone()));
				}
				try {
					// The colour follows the sign of the absolute change: positive is up, exactly
					// zero is flat, negative is down.
					if (change > 0) {
						holder.changeRateButton
								.setBackgroundResource(R.Drawable.opt_zhangdiefu_bg_gt);
						holder.changeRatePercentButton
								.setTextColor(context.getResources().getColor(
										R.Color.color_opt_gt));
					} else if (change == 0) {
						holder.changeRateButton
								.setBackgroundResource(R.Drawable.opt_zhangdiefu_bg_eq);
						holder.changeRatePercentButton
								.setTextColor(context.getResources().getColor(
										R.Color.color_opt_eq));
					} else {
						holder.changeRateButton
								.setBackgroundResource(R.Drawable.opt_zhangdiefu_bg_lt);
						holder.changeRatePercentButton
								.setTextColor(context.getResources().getColor(
										R.Color.color_opt_lt));

					}
				} catch (OutOfMemoryError ee) {
					ee.printStackTrace();
				}
				holder.changeRateButton
						.setText(DensityUtils.format(change));
				holder.changeRatePercentButton
						.setText(DensityUtils.format(changePercent) + "%");
			} else {
				// Rows without quote data show dashes and a flat background on the change button.
				holder.sellingRate.setText("--");
				holder.changeRateButton.setText("--");
				holder.changeRateButton.setBackgroundColor(context
						.getResources().getColor(R.Color.color_opt_eq));
			}
			holder.changeRateButton.setOnClickListener(new RateButtonClickListener(this));
			// The radio is checked and the marker icon shown only on the row whose localId equals
			// the selection.
			if (selectedLocalId != -1) {
				if (optional.getLocalId() == selectedLocalId) {
					holder.radioButton.setChecked(true);
					holder.icon.setVisibility(View.VISIBLE);
				} else {
					holder.radioButton.setChecked(false);
					holder.icon.setVisibility(View.GONE);
				}
			} else {
				holder.radioButton.setChecked(false);
				holder.icon.setVisibility(View.GONE);
			}
			holder.radioButton.setOnClickListener(new OptionalCheckClickListener(this,optional));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Radio mode swaps which parts are visible: the rate and optional areas hide and the radio
		// button shows.
		holder.linRate.setVisibility(showRadio ? View.GONE : View.VISIBLE);
		holder.radioButton.setVisibility(showRadio ? View.VISIBLE : View.GONE);
		holder.llOptional.setVisibility(showRadio ? View.GONE : View.VISIBLE);
		// 最后一行分割线不显示
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class RateViewHolder {
		ImageView icon;
		TextView title;
		TextView sellingRate;
		Button changeRateButton;
		Button changeRatePercentButton;
		TextView divider;
		RadioButton radioButton;
		LinearLayout llOptional;
		LinearLayout linRate;
	}

	/**
	 * 价格相对上次保存的价格涨跌时播放红/绿闪烁动画，并保存最新价格
	 */
	private void flashPriceChange(View view, String treaty,
			Double currentPrice) {
		// Scans the map for the treaty. A missing key or a null value means no flash and nothing
		// is stored, so only treaties saved by setData can flash. Example: with 10.0 saved, a new
		// price of 10.5 turns the background red and saves 10.5, while 9.8 turns it green.
		Iterator<Map.Entry<String, Double>> iter = lastPrices.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Double> entry = iter.next();
			Double lastPrice = entry.getValue();
			if (entry.getKey().equals(treaty)) {
				if (lastPrice != null) {
					if (currentPrice > lastPrice) {
						view
								.setBackgroundResource(R.Drawable.shansuo_red);
						flashRedAnimation = (AnimationDrawable) view
								.getBackground();
						// Stopping first makes a drawable that is still running restart from its
						// first frame.
						flashRedAnimation.stop();
						flashRedAnimation.start(); // 开始动画
						// 保存
						lastPrices.put(treaty, currentPrice);
					} else if (currentPrice < lastPrice) {
						view
								.setBackgroundResource(R.Drawable.shansuo_green);
						flashGreenAnimation = (AnimationDrawable) view
								.getBackground();
						flashGreenAnimation.stop();
						flashGreenAnimation.start();
						// 保存
						lastPrices.put(treaty, currentPrice);
					}
				}
				// Keys are unique, so the scan ends at the first match.
				break;
			}
		}
	}
}
