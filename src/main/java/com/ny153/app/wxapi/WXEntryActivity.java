/*
 * Receives the WeChat SDK reply after a share, lets the parent callback activity handle it first,
 * then shows a short toast for success or for send failure; any other code shows nothing.
 */
package com.ny153.app.wxapi;

import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信第三方分享
 */
public class WXEntryActivity extends WXCallbackActivity {
	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
