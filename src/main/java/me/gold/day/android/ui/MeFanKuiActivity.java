/*
 * Feedback screen: the content field, the submit guard and FeedbackHandler are package-visible so
 * helper classes given this activity, such as FeedbackClickListener, can reach them.
 */
package me.gold.day.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 意见反馈：填写内容后提交
 */
public class MeFanKuiActivity extends BaseActivity {

    MeFanKuiActivity self = this;
    EditText contentEdit;
    /** 正在提交时不再重复提交 */
    final AtomicBoolean isSubmitting = new AtomicBoolean();
    /**
     * The handler is created with the activity during construction, so it exists before onCreate
     * wires up the submit button.
     */
    Handler handler = new FeedbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.me_fankui);
        contentEdit = (EditText) findViewById(R.Id.edittext);
        findViewById(R.Id.btn_commit).setOnClickListener(new FeedbackClickListener(this));
    }

    public void back(View view) {
        finish();
    }
}
