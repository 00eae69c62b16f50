/*
 * Shows the about screen: the installed version, an update check through Umeng, a share action and
 * the website link. The layout comes from the isIndex extra, and the share text and web title are
 * read from the layout's own text views.
 */
package me.gold.day.android.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;

import cn.calrenor.day.api.R;
import me.gold.day.android.base.BaseActivity;

/**
 * 关于我们：版本、检查更新、分享应用和官网。isIndex 为 true 时从设置页打开
 */
public class AboutUsActivity extends BaseActivity {

    String shareContent;
    TextView urlView;
    String webTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id looked up below; otherwise findViewById returns null
        // and the later calls fail.
        setContentView(getIntent().getBooleanExtra("isIndex", false) ? R.Layout.activity_about_us_4index : R.Layout.activity_about_us);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.Id.tv_appVersion)).setText("V" + version);
        urlView = (TextView) findViewById(R.Id.guanwang);
        webTitle = ((TextView) findViewById(R.Id.guanwang_lable)).getText().toString();
        shareContent = getString(R.String.app_name) + " " + urlView.getText();
        final TextView tipView = (TextView) findViewById(R.Id.tv_update_status);
        findViewById(R.Id.ll_checkupdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set before forceUpdate so that the result of this check reaches
                // tipView.
                UmengUpdateAgent.setUpdateListener(new AboutUsUpdateListener(AboutUsActivity.this, tipView));
                UmengUpdateAgent.forceUpdate(AboutUsActivity.this);
            }
        });
        findViewById(R.Id.shareView).setOnClickListener(new AboutUsShareClickListener(this));
        urlView.setOnClickListener(new ServiceWebClickListener(this, 1));
    }

    public void back(View view) {
        finish();
    }
}
