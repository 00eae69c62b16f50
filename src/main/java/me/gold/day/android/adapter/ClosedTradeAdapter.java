package me.gold.day.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.VirtualTrade;
import cn.calrenor.day.util.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 模拟交易的平仓记录：商品、方向、建仓价、平仓价、手数、盈亏和平仓时间
 */
public class ClosedTradeAdapter extends BaseAdapter {

    final Context context;
    List<VirtualTrade> trades;
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

    public ClosedTradeAdapter(Context context, List<VirtualTrade> trades) {
        this.context = context;
        this.trades = trades == null ? new ArrayList<VirtualTrade>() : trades;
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
        return position;
    }

    /**
     * 盈亏与收益曲线相同：(平仓价 - 建仓价) × 手数 × 每手数量，盈利红色、亏损绿色
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.Layout.item_hostory_trade, parent, false);
        }
        VirtualTrade trade = trades.get(position);
        float profit = DensityUtils.round((trade.getTransactionPrice() - trade.getOpenPrice()) * trade.getCloseVolume() * Integer.parseInt(trade.getUnit()));
        ((TextView) convertView.findViewById(R.Id.trade_name)).setText(trade.getName());
        ((TextView) convertView.findViewById(R.Id.trade_oritation)).setText(trade.getOrientation() == 1 ? "买入" : "卖出");
        ((TextView) convertView.findViewById(R.Id.trade_price)).setText(String.valueOf(trade.getOpenPrice()));
        ((TextView) convertView.findViewById(R.Id.close_price)).setText(String.valueOf(trade.getTransactionPrice()));
        ((TextView) convertView.findViewById(R.Id.trade_volume)).setText(trade.getCloseVolume() + "手");
        TextView profitView = (TextView) convertView.findViewById(R.Id.trade_profit);
        profitView.setText((profit > 0 ? "+" : "") + profit);
        profitView.setTextColor(context.getResources().getColor(profit >= 0 ? R.Color2.color_opt_gt : R.Color2.color_opt_lt));
        ((TextView) convertView.findViewById(R.Id.trade_time)).setText(format.format(new Date(trade.getCreateTime())));
        return convertView;
    }
}
