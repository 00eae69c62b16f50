/*
 * Bridge for a WebView's JavaScript: fullImage, callable from page scripts, logs the URL and
 * forwards it to the listener set through setJsListener. When no listener is set, it only logs.
 */
package me.gold.day.android.tools;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsObject {
	public static final String JS_NAME = "jsObj";
	
	// 暴露给JS的方法，需要添加JavascriptInterface注解
	@JavascriptInterface
	public void fullImage(String url) {
		Log.e("ImageURL",""+url);
		if(jsListener != null){
			jsListener.onImageUrl(url);
		}
	}
	
	public interface ImageListener{
		public void onImageUrl(String url);
	}
	
	private ImageListener jsListener;

	public void setJsListener(ImageListener jsListener) {
		this.jsListener = jsListener;
	}
	
}
