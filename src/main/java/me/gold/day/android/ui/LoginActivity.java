/*
 * Login screen: the username and password go to a LoginTask, which calls UserService off the main
 * thread and reports the outcome in onPostExecute. Success leads to afterLogin, which reads the
 * starting intent's extras to decide where to go next and always closes this screen. The register
 * and forgotten-password buttons share the same click handler.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.entity.response.AliApiResult;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.ui.register.ReginputPhoneAct;

/**
 * 登录。成功后按启动时的附加参数前往：flag=rect_remind 去设置价格提醒，action 指定的界面
 * （"productManager" 或 "类名?参数=值"），startActivityForResult 返回结果，gohome 回主页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_login);
        userNameEdit = (EditText) findViewById(R.Id.username);
        passwordEdit = (EditText) findViewById(R.Id.password);
        findViewById(R.Id.btn_login).setOnClickListener(this);
        findViewById(R.Id.btn_register).setOnClickListener(this);
        findViewById(R.Id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every other id, btn_login included, falls to the login branch.
        if (id == R.Id.btn_register) {
            startActivity(new Intent(this, ReginputPhoneAct.class));
        } else if (id == R.Id.tv_forget_password) {
            // The username typed so far is passed untrimmed as the phone extra.
            startActivity(new Intent(this, ForgetPasswordActivity.class).putExtra("phone", userNameEdit.getText().toString()));
        } else {
            String userName = userNameEdit.getText().toString().trim();
            // Only the username is trimmed; spaces in the password are kept.
            String password = passwordEdit.getText().toString();
            if (userName.length() == 0 || password.length() == 0) {
                showToast("请输入用户名和密码");
                return;
            }
            new LoginTask().execute(userName, password);
        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * 登录成功后前往附加参数指定的地方
     */
    void afterLogin() {
        Intent from = getIntent();
        String action = from.getStringExtra("action");
        // The flag check comes first, so rect_remind wins even when action is set, and all
        // incoming extras are passed on to RemindActivity.
        if ("rect_remind".equals(from.getStringExtra("flag"))) {
            startActivity(new Intent(this, RemindActivity.class).putExtras(from));
        } else if ("productManager".equals(action)) {
            startActivity(new Intent(this, ProductManagerActivity.class));
        } else if (action != null && action.length() > 0) {
            // The "target:/" prefix makes the string a hierarchical URI, which
            // getQueryParameterNames requires. For example, "com.a.B?id=5&t=x" opens class com.a.B
            // with the string extras id "5" and t "x".
            Uri target = Uri.parse("target:/" + action);
            // setClassName takes the full class name, resolved within this app's package.
            Intent intent = new Intent().setClassName(this, action.split("\\?")[0]);
            for (String name : target.getQueryParameterNames()) {
                intent.putExtra(name, target.getQueryParameter(name));
            }
            startActivity(intent);
        } else if (from.getIntExtra("startActivityForResult", 0) > 0) {
            setResult(RESULT_OK);
        } else if (from.getBooleanExtra("gohome", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Every path ends here, so a caller that matches none of the cases just sees the screen
        // close.
        finish();
    }

    class LoginTask extends AsyncTask<String, Void, AliApiResult> {

        @Override
        protected void onPreExecute() {
            showProgress("正在登录...");
        }

        @Override
        protected AliApiResult doInBackground(String... params) {
            try {
                return new UserService(LoginActivity.this).login(params[0], params[1]);
            } catch (ApiRequestException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(AliApiResult result) {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showToast("登录成功");
                afterLogin();
            } else if (result != null && result.getErrorInfo() != null && result.getErrorInfo().length() > 0) {
                showToast(result.getErrorInfo());
            } else {
                // A null result, which comes from an ApiRequestException, or a failure with no
                // error text shows the network-problem string.
                showToast(getString(R.String.network_problem));
            }
        }
    }
}
