package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the Umeng WeChat callback activity: WeChat starts it with the share result (the
 * "errCode" extra here), which goes to {@link #onResp}; then it closes.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseResp resp = new BaseResp();
        resp.errCode = getIntent().getIntExtra("errCode", BaseResp.ErrCode.ERR_OK);
        onResp(resp);
        finish();
    }

    public void onResp(BaseResp resp) {
    }
}
