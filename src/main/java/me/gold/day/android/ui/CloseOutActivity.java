/*
 * Lists open simulated trades and, after a confirm dialog, closes the tapped one at the current
 * quote. closeOut marks the trade closed and saves it. Only when the save succeeds does it credit
 * cost plus profit to the virtual balance and reload the open list.
 */
package me.gold.day.android.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.dao.VirtualTradeDao;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.VirtualTrade;
import cn.calrenor.day.util.DensityUtils;

import me.gold.day.android.adapter.OpeningTradeAdapter;
import me.gold.day.android.base.BaseActivity;

/**
 * 模拟交易平仓：点一笔持仓，按当前价平仓，建仓成本加盈亏回到资金中
 */
public class CloseOutActivity extends BaseActivity {

    private VirtualTradeDao tradeDao;
    private OpeningTradeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_close_out);
        tradeDao = new VirtualTradeDao(this);
        ListView listView = (ListView) findViewById(R.Id.listview);
        adapter = new OpeningTradeAdapter(this, tradeDao.queryOpenTrades());
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.Id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is captured for the dialog, so the trade read on confirm is whatever
                // sits at that index when the user confirms.
                DensityUtils.showConfirmDialog(CloseOutActivity.this, "平仓", "按当前价平仓？", "确定", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeOut((VirtualTrade) adapter.getItem(position));
                            }
                        }, null);
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * 以行情的当前价（买单按买价、卖单按卖价，与持仓估值相同）平仓
     */
    void closeOut(VirtualTrade trade) {
        Optional optional = new OptionalDao(this).getOptionalByTreaty(trade.getTreaty());
        // Orientation 1 is priced at getBuyone and any other value at getSellone; price text that
        // is not a number throws NumberFormatException.
        float price = Float.parseFloat(trade.getOrientation() == 1 ? optional.getBuyone() : optional.getSellone());
        // Example: orientation 1 opened at 100 and closed at 105 gives 5; the other orientation
        // opened at 100 and closed at 95 also gives 5, and closed at 102 gives -2.
        float gain = trade.getOrientation() == 1 ? price - trade.getOpenPrice() : trade.getOpenPrice() - price;
        trade.setTransactionPrice(price);
        trade.setIsOpening(0);
        trade.setIsClose(1);
        // The creation time is overwritten with the close time.
        trade.setCreateTime(System.currentTimeMillis());
        if (tradeDao.updateTrade(trade)) {
            UserSettings settings = UserSettings.getInstance(this);
            // Example: open 100, gain 5, close volume 2, ratio 1, unit 10 adds (100 + 5) × 2 × 1 ×
            // 10 = 2100 to the balance.
            settings.setVirtualFunds(settings.getBalance()
                    + (trade.getOpenPrice() + gain) * trade.getCloseVolume() * Float.parseFloat(optional.getRatio()) * Integer.parseInt(optional.getUnit()));
            showToast("平仓成功");
            // The list is queried again so the closed trade drops out.
            adapter.setTrades(tradeDao.queryOpenTrades());
        }
    }
}
