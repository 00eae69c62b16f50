/*
 * Row adapter for closed trades. It reuses OpeningTradeAdapter's binding with its own row layout,
 * then adds the transaction price as the close price and the trade's profit with a sign and a
 * colour.
 */
package me.gold.day.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.VirtualTrade;

import java.util.List;

/**
 * 模拟交易的平仓记录：持仓的各项，加上平仓价和盈亏
 */
public class ClosedTradeAdapter extends OpeningTradeAdapter {

    public ClosedTradeAdapter(Context context, List<VirtualTrade> trades) {
        super(context, trades, R.Layout.item_hostory_trade);
    }

    /**
     * 盈亏与收益曲线相同（VirtualTrade.getProfit），盈利红色、亏损绿色
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        VirtualTrade trade = trades.get(position);
        float profit = trade.getProfit();
        ((TextView) convertView.findViewById(R.Id.close_price)).setText(String.valueOf(trade.getTransactionPrice()));
        TextView profitView = (TextView) convertView.findViewById(R.Id.trade_profit);
        // Only a positive profit gets an explicit "+"; a negative float already prints its "-".
        // For example, 12.5 shows "+12.5" and -3.0 shows "-3.0".
        profitView.setText((profit > 0 ? "+" : "") + profit);
        // Zero counts with the gains here, so 0.0 uses color_opt_gt even though it prints no sign.
        profitView.setTextColor(context.getResources().getColor(profit >= 0 ? R.Color.color_opt_gt : R.Color.color_opt_lt));
        return convertView;
    }
}
