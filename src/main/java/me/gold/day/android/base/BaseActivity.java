/*
 * Base activity for all screens. On Lollipop and later it tints the status bar with the title bar
 * colour unless isTintEnabled returns false. It also provides toasts, a single reusable progress
 * dialog, title text, and leaving to the main screen.
 */
package me.gold.day.android.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import cn.calrenor.day.api.R;
import me.gold.day.android.ui.MainActivity;

import java.text.SimpleDateFormat;

/**
 * 所有界面的基类：提示、进度框、标题，以及与标题栏同色的状态栏
 */
public class BaseActivity extends FragmentActivity {

    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check. isTintEnabled is
        // called here, so a subclass override runs before anything the subclass's onCreate does
        // after super.onCreate.
        if (isTintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.Color.title_bg_color));
        }
    }

    /**
     * 状态栏是否染成标题栏的颜色
     */
    public boolean isTintEnabled() {
        // Subclasses override this to return false and keep the default status bar colour.
        return true;
    }

    /**
     * 离开当前界面；由推送等从外部直接打开时先回到主页
     */
    public void navigateToMain() {
        // When this activity is the only one in its task, finishing would leave no screen, so
        // MainActivity is started before finish.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String message) {
        // The dialog is created once and reused; later calls only change the message and show it
        // again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 标题栏（tv_title）的文字
     */
    public void setTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.Id.tv_title);
        // Layouts without tv_title are skipped silently.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
