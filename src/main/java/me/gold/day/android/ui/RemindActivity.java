/*
 * Collects a price alert and either saves it in the local notice store or submits it to the
 * server. onCreate fills in the product from the extras and wires three radio groups to listeners
 * that update conditionType, durationMs and sourceType. It also routes the product label and the
 * two buttons to chooseProduct, save and the alert list screen. save reads those fields along with
 * symbol and name, which showProduct sets from the extras or from the favourites picker, so the
 * alert always uses the last product chosen. Server alerts need stored user info and are sent off
 * the main thread by SubmitTask, whose result decides whether the screen closes.
 */
package me.gold.day.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.dao.CustomNoticeDao;
import cn.calrenor.day.dao.OptionalDao;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.trude.AbstractApiResponse;

import java.util.List;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.ui.alarm.AlarmService;

/**
 * 设置价格提醒：商品（附加参数 symbol、name、CurrentPrice，或从自选中选）、条件（大于/小于/等于）、
 * 价格、时效（24/48/72 小时）和方式（本地提醒存入本机并由提醒服务检查，服务器提醒提交到服务器）
 */
public class RemindActivity extends BaseActivity {

    /** 1 大于，2 小于，3 等于 */
    int conditionType = 1;
    /**
     * Alert lifetime in milliseconds. The default of 86400000 is 24 × 60 × 60 × 1000, the 24-hour
     * option, and it holds until the duration listener changes it.
     */
    long durationMs = 86400000L;
    /** 0 本地，1 服务器 */
    int sourceType = 0;
    /**
     * Null until a product is chosen, and save refuses to build an alert while it is null.
     */
    String symbol;
    String name;
    private TextView productView;
    private TextView currentPriceView;
    private EditText priceEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_remind);
        productView = (TextView) findViewById(R.Id.tv_choose);
        currentPriceView = (TextView) findViewById(R.Id.tv_current_price);
        priceEdit = (EditText) findViewById(R.Id.et_current_price);
        Intent from = getIntent();
        if (from.getStringExtra("symbol") != null) {
            // The price extra is a double turned into text, so a missing CurrentPrice shows as
            // 0.0.
            showProduct(from.getStringExtra("symbol"), from.getStringExtra("name"), from.getDoubleExtra("CurrentPrice", 0) + "");
        }
        // The radio listeners are attached only after this block, so checking the button here does
        // not change sourceType by itself; the field is set by hand so the screen and the field
        // agree.
        if (from.getIntExtra("fangshi", 0) == 1) {
            ((RadioButton) findViewById(R.Id.rb_note)).setChecked(true);
            sourceType = 1;
        }
        ((RadioGroup) findViewById(R.Id.rb_large_eq).getParent()).setOnCheckedChangeListener(new RemindConditionListener(this));
        ((RadioGroup) findViewById(R.Id.rb_24_hours).getParent()).setOnCheckedChangeListener(new RemindDurationListener(this));
        ((RadioGroup) findViewById(R.Id.rb_local).getParent()).setOnCheckedChangeListener(new RemindSourceChangeListener(this));
        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseProduct();
            }
        });
        findViewById(R.Id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.Id.btn_showall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RemindActivity.this, RemindListActivity.class));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    private void showProduct(String symbol, String name, String price) {
        this.symbol = symbol;
        this.name = name;
        productView.setText(name);
        currentPriceView.setText(price);
    }

    /** 从自选中选择商品 */
    void chooseProduct() {
        // Only enabled favourites are offered. A null or empty list ends with a toast and no
        // dialog.
        final List<Optional> optionals = new OptionalDao(this).getEnabledOptionals();
        if (optionals == null || optionals.isEmpty()) {
            showToast("请先添加自选");
            return;
        }
        String[] names = new String[optionals.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = optionals.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, and names was built in the same order as optionals, so
                // the index picks the matching item. Treaty becomes the symbol and Sellone becomes
                // the price shown.
                Optional o = optionals.get(which);
                showProduct(o.getTreaty(), o.getTitle(), o.getSellone());
            }
        }).show();
    }

    /**
     * The checks run in order, product first and then price. Each failure shows a toast and
     * returns before anything is stored.
     */
    void save() {
        if (symbol == null) {
            showToast("请先选择一个商品");
            return;
        }
        double price;
        try {
            // Surrounding spaces are trimmed, so " 12.5 " yields 12.5. Blank or non-numeric text
            // throws and is reported as a missing price.
            price = Double.parseDouble(priceEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("请输入提醒价格");
            return;
        }
        CustomNotice notice = new CustomNotice();
        notice.setSymbol(symbol);
        notice.setName(name);
        notice.setOritation(conditionType);
        notice.setSetPrice(price);
        notice.setRunTime(durationMs);
        notice.setCreateTime(System.currentTimeMillis());
        // Local alerts are inserted and the alarm service is started so it can check them. Server
        // alerts first need stored user info; without it the login screen opens and this alert is
        // not sent.
        if (sourceType == 0) {
            if (new CustomNoticeDao(this).insertNotice(notice)) {
                startService(new Intent(this, AlarmService.class));
                showToast("设置成功");
                finish();
            } else {
                showToast("设置失败");
            }
        } else if (!new UserInfoDao(this).hasUserInfo()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new SubmitTask().execute(notice);
        }
    }

    /**
     * Sends one notice to the server in the background. A request exception becomes a null
     * response, so onPostExecute treats it like any other failure.
     */
    class SubmitTask extends AsyncTask<CustomNotice, Void, AbstractApiResponse> {

        @Override
        protected AbstractApiResponse doInBackground(CustomNotice... notices) {
            try {
                return new UserService(RemindActivity.this).submitPriceCaution(notices[0]);
            } catch (ApiRequestException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(AbstractApiResponse response) {
            if (response != null && response.isSuccess()) {
                showToast("设置成功");
                finish();
            } else {
                // The server's message is shown when there is one. A null response or a null
                // message falls back to the generic failure text.
                showToast(response != null && response.getMsg() != null ? response.getMsg() : "设置失败");
            }
        }
    }
}
