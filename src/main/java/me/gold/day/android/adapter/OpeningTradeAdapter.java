/*
 * ListView adapter for open simulated trades. Each row shows the name, direction, open price,
 * volume in lots and creation time of a VirtualTrade. The list is held by reference and swapped
 * through setTrades, which triggers a redraw. A null list always becomes an empty one, so getCount
 * never fails. The package-private constructor lets ClosedTradeAdapter reuse this binding with
 * another layout through the shared context and trades fields.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.VirtualTrade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 模拟交易的持仓：商品、方向、建仓价、手数和时间
 */
public class OpeningTradeAdapter extends BaseAdapter {

    final Context context;
    List<VirtualTrade> trades;
    private final int layout;
    /**
     * Formats in the default time zone. SimpleDateFormat is not thread-safe, and this instance is
     * only used from getView.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    public OpeningTradeAdapter(Context context, List<VirtualTrade> trades) {
        this(context, trades, R.Layout.item_virtual_trade);
    }

    OpeningTradeAdapter(Context context, List<VirtualTrade> trades, int layout) {
        this.context = context;
        // A null list becomes an empty ArrayList, so size() and get() below never see null.
        this.trades = trades == null ? new ArrayList<VirtualTrade>() : trades;
        this.layout = layout;
    }

    public void setTrades(List<VirtualTrade> trades) {
        this.trades = trades == null ? new ArrayList<VirtualTrade>() : trades;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when setTrades changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every text field below is overwritten, so no value
        // from the previous trade remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        VirtualTrade trade = trades.get(position);
        ((TextView) convertView.findViewById(R.Id.trade_name)).setText(trade.getName());
        ((TextView) convertView.findViewById(R.Id.trade_oritation)).setText(trade.getOrientation() == 1 ? "买入" : "卖出");
        ((TextView) convertView.findViewById(R.Id.trade_price)).setText(String.valueOf(trade.getOpenPrice()));
        ((TextView) convertView.findViewById(R.Id.trade_volume)).setText(trade.getCloseVolume() + "手");
        ((TextView) convertView.findViewById(R.Id.trade_time)).setText(format.format(new Date(trade.getCreateTime())));
        return convertView;
    }
}
