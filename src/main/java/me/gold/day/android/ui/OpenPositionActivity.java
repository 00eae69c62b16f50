/*
 * Simulated trade entry: the user picks one of the enabled Optional products, a buy or sell side
 * and a number of hands. openPosition prices the order at that side's current quote, stores it as
 * a VirtualTrade and lowers the stored funds by its cost. The product dialog, amount watcher and
 * seek bar listener are separate classes given this activity, and they share its package-visible
 * fields such as selectedOptional, isBuy and the views.
 */
package me.gold.day.android.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.dao.VirtualTradeDao;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.VirtualTrade;

import java.util.List;
import java.util.UUID;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.view.TextSeekBar;

/**
 * 模拟交易建仓：选商品、买入或卖出、手数（输入或拖动），按当前价成交并从资金中扣除
 */
public class OpenPositionActivity extends BaseActivity {

    OpenPositionActivity context = this;
    List<Optional> optionals;
    String[] productNames;
    Optional selectedOptional;
    boolean isBuy = true;
    TextView productText;
    TextView priceText;
    EditText amountEdit;
    TextView unitText;
    TextView maxHandText;
    TextView payText;
    TextView balanceText;
    TextSeekBar amountSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_open_position);
        optionals = new OptionalDao(this).getEnabledOptionals();
        // A null list yields an empty name array, so the product dialog shows no items.
        productNames = new String[optionals == null ? 0 : optionals.size()];
        for (int i = 0; i < productNames.length; i++) {
            productNames[i] = optionals.get(i).getTitle();
        }
        productText = (TextView) findViewById(R.Id.tv_choose);
        priceText = (TextView) findViewById(R.Id.tv_price);
        amountEdit = (EditText) findViewById(R.Id.tv_volume);
        unitText = (TextView) findViewById(R.Id.tv_volume_unit);
        maxHandText = (TextView) findViewById(R.Id.tv_volume_hint);
        payText = (TextView) findViewById(R.Id.trade_value);
        balanceText = (TextView) findViewById(R.Id.tv_balance);
        amountSeekBar = (TextSeekBar) findViewById(R.Id.seek_bar);
        balanceText.setText("当前剩余金额" + UserSettings.getInstance(this).getBalance() + "元");
        productText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(OpenPositionActivity.this).setItems(productNames,
                        new OpenPositionProductSelectListener(OpenPositionActivity.this)).show();
            }
        });
        ((RadioGroup) findViewById(R.Id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the tv_buy_price button means buy; any other checked id means sell.
                isBuy = checkedId == R.Id.tv_buy_price;
                if (selectedOptional != null) {
                    priceText.setText(isBuy ? selectedOptional.getBuyone() : selectedOptional.getSellone());
                    // Setting the same text again makes the amount watcher run with the new side's
                    // price.
                    amountEdit.setText(amountEdit.getText());
                }
            }
        });
        amountEdit.setOnClickListener(new ProductRequiredClickListener(this));
        amountEdit.addTextChangedListener(new OpenPositionAmountWatcher(this));
        amountSeekBar.setOnSeekBarChangeListener(new OpenPositionSeekBarListener(this));
        findViewById(R.Id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPosition();
            }
        });
    }

    public void back(View view) {
        finish();
    }

    /**
     * 按当前价建仓：手数须大于 0 且所需资金不超过剩余资金
     */
    void openPosition() {
        if (selectedOptional == null) {
            showToast("请先选择一个商品");
            return;
        }
        int hands;
        try {
            // Empty or non-numeric input becomes 0 hands and gets the hands toast below.
            hands = Integer.parseInt(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            hands = 0;
        }
        // A buy uses the buy-one quote and a sell the sell-one quote, each parsed from its string
        // form.
        float price = Float.parseFloat(isBuy ? selectedOptional.getBuyone() : selectedOptional.getSellone());
        // The cost is price times hands times ratio times unit, for example 300.5 × 2 × 0.1 × 1000
        // = 60100.
        float pay = price * hands * Float.parseFloat(selectedOptional.getRatio()) * Integer.parseInt(selectedOptional.getUnit());
        UserSettings settings = UserSettings.getInstance(this);
        // Hands are checked before funds, so 0 hands never reaches the balance check.
        if (hands <= 0) {
            showToast("请输入手数");
        } else if (pay > settings.getBalance()) {
            showToast("资金不足");
        } else {
            VirtualTrade trade = new VirtualTrade();
            trade.setUid(new UserInfoDao(this).getUserInfo().getTzlUserId());
            // A fresh random UUID gives each trade its own key.
            trade.setUniqeKey(UUID.randomUUID().toString());
            trade.setTreaty(selectedOptional.getTreaty());
            trade.setName(selectedOptional.getTitle());
            // 1 records a buy and 2 a sell.
            trade.setOrientation(isBuy ? 1 : 2);
            trade.setCloseVolume(hands);
            trade.setOpenPrice(price);
            trade.setUnit(selectedOptional.getUnit());
            trade.setCreateTime(System.currentTimeMillis());
            trade.setIsOpening(1);
            // Funds are lowered and the screen closed only when the insert succeeds; otherwise the
            // screen stays open with no message.
            if (new VirtualTradeDao(this).insertTrade(trade)) {
                settings.setVirtualFunds(settings.getBalance() - pay);
                showToast("建仓成功");
                finish();
            }
        }
    }
}
