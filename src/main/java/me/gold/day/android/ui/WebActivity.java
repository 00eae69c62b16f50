/*
 * Shows a web page passed in through the "url" extra, with an optional title and a share button.
 * The share button stays visible only for app types 1 and 2, and only when "isNewest" is true.
 * When sharing is shown, onCreate builds the social service that onActivityResult later hands SSO
 * login results to. The page loads in onResume rather than onCreate, so it is loaded only when the
 * WebView is not already showing that URL. Back first steps back through the WebView history and
 * only then leaves for the main screen.
 */
package me.gold.day.android.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.share.entity.ShareEntity;
import com.app.share.helper.ShareHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.ui.liveroom.util.StringUtils;

public class WebActivity extends BaseActivity {

    public static final String TAG = "WebActivity";
    private WebView webView;
    private TextView titleText;
    private String pageUrl = "";
    UMSocialService socialService = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.Layout.activity_web);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.titleText = (TextView) findViewById(R.Id.title1);
        this.pageUrl = getIntent().getStringExtra("url");
        if (this.pageUrl != null && !this.pageUrl.startsWith("http")) {
            this.pageUrl = "http://" + this.pageUrl;
        }
        this.webView = (WebView) findViewById(R.Id.webview1);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebChromeClient(new WebChromeHandler(this));
        this.webView.setWebViewClient(new WebViewHandler(this));
        this.webView.setDownloadListener(new WebDownloadHandler(this));
        String title = getIntent().getStringExtra("title");
        if (title != null && !"".equals(title)) {
            this.titleText.setText(title);
        }
        setupShare(title, this.pageUrl);
    }

    void setupShare(String title, String url) {
        String content = "最新活动，来自示例贵金属看盘软件！";
        View shareView = findViewById(R.Id.shareView);
        ShareHelper shareHelper = new ShareHelper(this);
        int shareMode = UserSettings.getInstance(this).getAppType();
        // App type 1 changes only the share text; visibility is decided below.
        if (shareMode == 1) {
            content = "最新活动，来自样例行情软件！";
        }
        // The view is hidden unless the app type is 1 or 2, and it is also hidden when "isNewest"
        // is false, so both checks must pass for it to stay visible.
        if (shareMode != 2 && shareMode != 1 && shareView != null) {
            shareView.setVisibility(View.GONE);
        }
        if (!getIntent().getBooleanExtra("isNewest", false) && shareView != null) {
            shareView.setVisibility(View.GONE);
        }
        // A layout with no share view still builds the social service, so SSO callbacks keep
        // working. A hidden share view leaves socialService null.
        if (shareView == null || shareView.getVisibility() == View.VISIBLE) {
            ShareEntity entity = new ShareEntity();
            entity.setTitle(StringUtils.valueOrDefault(title, ""));
            entity.setContent(content);
            entity.setLinkUrl(url);
            entity.setLocalImg(R.Drawable.app_icon);
            this.socialService = shareHelper.createSocialService(this, entity, shareMode);
            if (shareView != null) {
                shareView.setOnClickListener(new ShareClickListener(this, shareHelper, shareMode));
            }
        }
    }

    public void back(View view) {
        navigateToMain();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait is forced on a hosting parent activity too, not just on this one.
        if (getParent() != null) {
            getParent().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        try {
            // Comparing with the WebView's current URL, ignoring case, keeps a resume from
            // reloading a page the user is already on.
            if (this.pageUrl != null && !"".equals(this.pageUrl) && (this.webView.getUrl() == null || !this.webView.getUrl().equalsIgnoreCase(this.pageUrl))) {
                this.webView.loadUrl(this.pageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception from stopLoading is swallowed so that onStop always completes.
            this.webView.stopLoading();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            navigateToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // socialService is null when sharing was never set up, and then results are passed only to
        // the superclass.
        if (this.socialService != null) {
            UMSsoHandler ssoHandler = this.socialService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }
}
