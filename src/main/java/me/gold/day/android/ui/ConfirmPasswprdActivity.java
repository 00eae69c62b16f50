/*
 * Final step of password recovery: the user types a new password twice, and once it passes the
 * local checks a ResetTask sends it together with the mobile, code and codeKey extras this
 * activity was started with. The request runs off the main thread, and onPostExecute handles its
 * result. On success it opens LoginActivity and closes this screen; otherwise it shows the
 * server's error text or a generic failure toast.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.response.AliApiResult;

import java.util.LinkedHashMap;
import java.util.Map;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.ApiSigner;
import me.gold.day.android.service.api.UserService;

/**
 * 找回密码的第二步：验证码已通过，设置新密码（附加参数 mobile、code、codeKey）
 */
public class ConfirmPasswprdActivity extends BaseActivity {

    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.update_pass);
        passwordEdit = (EditText) findViewById(R.Id.et_newsPassword);
        confirmEdit = (EditText) findViewById(R.Id.et_confirmPassword);
        findViewById(R.Id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // Length is checked before the match, so a short pair such as "abc" and "abc" gets
                // the length toast; the text is not trimmed, so spaces count toward the six
                // characters.
                if (password.length() < 6) {
                    showToast("密码至少6位");
                } else if (!password.equals(confirmEdit.getText().toString())) {
                    showToast("两次输入的密码不一致");
                } else {
                    new ResetTask().execute(password);
                }
            }
        });
    }

    public void back(View view) {
        finish();
    }

    class ResetTask extends AsyncTask<String, Void, AliApiResult> {

        @Override
        protected AliApiResult doInBackground(String... params) {
            // A LinkedHashMap keeps the fields in the order they are put.
            Map<String, String> form = new LinkedHashMap<String, String>();
            form.put("mobile", getIntent().getStringExtra("mobile"));
            form.put("password", params[0]);
            form.put("code", getIntent().getStringExtra("code"));
            form.put("codeKey", getIntent().getStringExtra("codeKey"));
            form.put("t", System.currentTimeMillis() + "");
            // signParams is handed the form after every other field, including the timestamp, is
            // in place, so auth has to stay the last entry added.
            form.put("auth", ApiSigner.signParams(ConfirmPasswprdActivity.this, form));
            try {
                return new UserService(ConfirmPasswprdActivity.this).resetPassword(form);
            } catch (ApiRequestException e) {
                // A failed request becomes null, which onPostExecute reports with the generic
                // failure toast.
                return null;
            }
        }

        @Override
        protected void onPostExecute(AliApiResult result) {
            if (result != null && result.isSuccess()) {
                showToast("密码修改成功，请重新登录");
                startActivity(new Intent(ConfirmPasswprdActivity.this, LoginActivity.class));
                finish();
            } else {
                showToast(result != null && result.getErrorInfo() != null && result.getErrorInfo().length() > 0
                        ? result.getErrorInfo() : "密码修改失败");
            }
        }
    }
}
