/*
 * Runs registration as three screens inside one activity, swapping the content view at each step:
 * phone number, SMS code, then password. Each button starts a StepTask with a step number. The
 * task does the network call off the main thread, and its onPostExecute decides whether to
 * advance, stay or finish. The mobile, codeKey and code fields are shared between the screens and
 * the task, so each step reads values saved by earlier ones.
 */
package me.gold.day.android.ui.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.response.AliApiResult;

import java.util.LinkedHashMap;
import java.util.Map;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.ApiSigner;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.ui.MainActivity;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

/**
 * 注册，分三步：输入手机号（发送验证码）、输入验证码（校验）、设置密码（注册并登录）
 */
public class ReginputPhoneAct extends BaseActivity {

    private UserService userService;
    String mobile;
    /**
     * Filled from the step-1 response and sent with the code check and the register form.
     */
    String codeKey;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userService = new UserService(this);
        // Every screen starts with setContentView, so findViewById later only finds views of the
        // current step's layout.
        showPhoneStep();
    }

    public void back(View view) {
        finish();
    }

    private void showPhoneStep() {
        setContentView(R.Layout.act_reg_inputphone);
        final EditText phoneEdit = (EditText) findViewById(R.Id.et_phonenumber);
        findViewById(R.Id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString().trim();
                if (!CryptoUtil.isValidPhone(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // The field is set only after validation, so a rejected entry never replaces the
                // number used by later steps.
                mobile = phone;
                new StepTask(1).execute();
            }
        });
    }

    private void showCodeStep() {
        setContentView(R.Layout.act_reg_inputvalicode);
        ((TextView) findViewById(R.Id.getcode_hint_tv)).setText("验证码已发送至 " + mobile);
        final EditText codeEdit = (EditText) findViewById(R.Id.et_valicode);
        findViewById(R.Id.get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending reuses step 1 with the saved mobile. onPostExecute sees the code field
                // already on screen and does not rebuild the layout, so typed text is kept.
                new StepTask(1).execute();
            }
        });
        findViewById(R.Id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                code = codeEdit.getText().toString().trim();
                if (code.length() == 0) {
                    showToast("请先输入验证码");
                    return;
                }
                new StepTask(2).execute();
            }
        });
    }

    private void showPasswordStep() {
        setContentView(R.Layout.act_reg_inputpwd);
        final EditText pwdEdit = (EditText) findViewById(R.Id.et_pwd);
        findViewById(R.Id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = pwdEdit.getText().toString();
                // Unlike the phone and code inputs, the password is not trimmed, so spaces count
                // toward the 6-character minimum.
                if (password.length() < 6) {
                    showToast("密码至少6位");
                    return;
                }
                // The password travels as params[0], and only step 3 reads params.
                new StepTask(3).execute(password);
            }
        });
    }

    /**
     * 第 step 步的请求：1 发送验证码，2 校验验证码，3 注册
     */
    class StepTask extends AsyncTask<String, Void, AliApiResult> {
        private final int step;

        StepTask(int step) {
            this.step = step;
        }

        @Override
        protected void onPreExecute() {
            showProgress("请稍候...");
        }

        @Override
        protected AliApiResult doInBackground(String... params) {
            try {
                if (step == 1) {
                    AliApiResult result = userService.requestSmsCode(mobile, UserService.SMS_TYPE_REGISTER);
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        // optString falls back to the current codeKey, so a resend whose data
                        // lacks the key keeps the earlier one.
                        codeKey = result.getData().optString("codeKey", codeKey);
                    }
                    return result;
                } else if (step == 2) {
                    return userService.checkSmsCode(code, codeKey);
                }
                // LinkedHashMap keeps the insertion order when the map is iterated. auth is added
                // only after signParams has read the other five fields.
                Map<String, String> form = new LinkedHashMap<String, String>();
                form.put("mobile", mobile);
                form.put("password", params[0]);
                form.put("code", code);
                form.put("codeKey", codeKey);
                // Current time in milliseconds as a decimal string.
                form.put("t", System.currentTimeMillis() + "");
                form.put("auth", ApiSigner.signParams(ReginputPhoneAct.this, form));
                return userService.register(form);
            } catch (ApiRequestException e) {
                // A request exception becomes null, which onPostExecute reports with the generic
                // network-problem message.
                return null;
            }
        }

        @Override
        protected void onPostExecute(AliApiResult result) {
            dismissProgress();
            if (result == null || !result.isSuccess()) {
                // The server's errorInfo is shown only when it is non-empty. A null result, or one
                // with an empty message, falls back to network_problem.
                showToast(result != null && result.getErrorInfo() != null && result.getErrorInfo().length() > 0
                        ? result.getErrorInfo() : getString(R.String.network_problem));
            } else if (step == 1) {
                // Present only on the code screen, so a first send moves to that screen and a
                // resend stays on it.
                if (findViewById(R.Id.et_valicode) == null) {
                    showCodeStep();
                }
            } else if (step == 2) {
                showPasswordStep();
            } else {
                showToast("注册成功");
                // The optional "gohome" extra opens MainActivity before this activity finishes.
                // Without it, finish simply returns to the caller.
                if (getIntent().getBooleanExtra("gohome", false)) {
                    startActivity(new Intent(ReginputPhoneAct.this, MainActivity.class));
                }
                finish();
            }
        }
    }
}
