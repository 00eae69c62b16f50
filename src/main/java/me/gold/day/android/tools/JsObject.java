package me.gold.day.android.tools;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsObject {
	public static final String JS_NAME = "jsObj";
	
	// 暴露给JS的方法，需要添加JavascriptInterface注解
	@JavascriptInterface
	public void fullImage(String url) {
		Log.e("ImageURL",""+url);
		if(jsistener != null){
			jsistener.onImageUrl(url);
		}
	}
	
	public interface ImageListener{
		public void onImageUrl(String url);
	}
	
	private ImageListener jsistener;

	public void setJsistener(ImageListener jsistener) {
		this.jsistener = jsistener;
	}
	
}
