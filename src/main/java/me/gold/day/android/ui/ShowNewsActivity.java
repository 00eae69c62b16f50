/*
 * Shows one news article in a WebView. When the page is not yet loaded, onStart shows a progress
 * message and runs NewsMessageCallback with the "id" extra and an API address resolved from the
 * "api" extra. showNews turns a NewInfoBean into an HTML page: it cleans the body, adds a style
 * block sized by the large-text setting and a title, author and date header, and removes img tags
 * when pictures are turned off. The WebView client keeps every link inside the app, reopens this
 * screen for matching article links, and after each load injects a script that sends image taps
 * through JsObject to a full-image screen.
 */
package me.gold.day.android.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.NewInfoBean;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.tools.JsObject;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;
import me.gold.day.android.ui.liveroom.util.StringUtils;

/**
 * 资讯详情
 */
@SuppressWarnings("deprecation")
public class ShowNewsActivity extends BaseActivity{
	
	WebView webView;
	private TextView titleText;
	ImageView changeFontSizeButton;
	/**
	 * Starts as the "id" extra; a tapped article link overwrites it with that link's last path
	 * segment.
	 */
	private String newsId;
	private NewInfoBean newsBean;
	private int newId;
	private final int timeoutMs = 1000;
	/**
	 * Set true when a page finishes loading; onStart fetches only while it is false, so coming
	 * back to this screen does not reload the article.
	 */
	Boolean pageLoaded = false;
	HashMap<Integer, String> stringCache = null;
	private String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.Layout.activity_show_news);
		initViews();
	}
	
	public void initViews() {
		initWebView();
		titleText = (TextView) findViewById(R.Id.title);
		changeFontSizeButton = (ImageView) findViewById(R.Id.change_font_size);
		titleText.setText("资讯");
		newsId = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		if (url != null) {
		}
		initHandler();
		
		// The font toggle logic sits in NewsFontSizeListener, which gets this activity so it can
		// re-render the article.
		changeFontSizeButton.setOnClickListener(new NewsFontSizeListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Brings the font icon back in line with the saved setting each time the screen returns.
		if (UserSettings.getInstance(this).isLargeTextEnabled()) {
			changeFontSizeButton.setBackgroundResource(R.Drawable.ziti_da);
		} else {
			changeFontSizeButton.setBackgroundResource(R.Drawable.ziti_xiao);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!pageLoaded && this != null) {
			showProgress("加载中...");
			// The progress message is shown before the fetch starts; if the "api" extra is absent,
			// StringUtils.resolveUrl is also given a default template with an {ids} placeholder.
			new NewsMessageCallback(this, newsId,this,StringUtils.resolveUrl(getIntent().getStringExtra("api"), "http://mobile.newsapi.example/news/v2/category/{ids}")).execute();
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// The handler is a static field, so the NewsHandler of the activity created most recently
		// is the one other code reaches through ShowNewsActivity.handler.
		handler = new NewsHandler(this);
	}

	public static Handler handler = new Handler();

	private class NewsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) { // 返回true，链接不在当前WebView中加载；资讯链接另开详情页
			// Both patterns must match the whole URL; a match opens a new instance of this screen
			// with the last path segment as "id" and finishes this one. Because true is always
			// returned, no link ever navigates inside this WebView, and links that do not match do
			// nothing.
			if (url.matches("http://wallstreetcn.com/node/\\w+") || url.matches("http://live.wallstreetcn.com/node/\\w+")) {
				Intent intent = new Intent(ShowNewsActivity.this,ShowNewsActivity.class);					
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				newsId = url.substring(url.lastIndexOf("/") + 1);
				bundle.putString("id", newsId);
				bundle.putInt("newid", newId);
				intent.putExtras(bundle);
				ShowNewsActivity.this.startActivity(intent);
				finish();
			}
			return true;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) { // 指定当网页装载完成后做什么改变。
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Injected only after the page finishes, so every img element already exists when
			// click handlers are attached; network images are then unblocked.
			ShowNewsActivity.this.injectImageClickScript();
			ShowNewsActivity.this.webView.getSettings().setBlockNetworkImage(false);
			pageLoaded = true;
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) { // 指定网页开始装载时做什么改变。
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private void injectImageClickScript() {
		// Runs in the page through a javascript: URL and gives each img an onclick that passes its
		// src to fullImage on the object registered under JsObject.JS_NAME.
		webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {"
				+ "    objs[i].onclick=function()      {"
				+ "          " + JsObject.JS_NAME + ".fullImage(this.src);      }"
				+ "  }})()");
	}
	
	/**
	 * <p>更换资讯的样式
	 * @param newBean
	 * @param isTextLarger
	 */
	void showNews(NewInfoBean newBean,boolean isTextLarger){
		
		// With a null bean the stored newsBean is kept, so passing null re-renders the current
		// article, for example with a new text size.
		if(newBean != null){
			this.newsBean = newBean;
			newsBean.setFile_managed_file_usage_uri(this.url);
			// Removes two promotional phrases and all inline font-size rules, so the body size in
			// the style block below controls the text.
			String body = newsBean.getBody().replaceAll("更多精彩财经资讯，", "").replaceAll("点击这里下载华尔街见闻App", "").replaceAll("font-size:\\d+px", "");
			body = body.replaceAll("<p>", "<p style='color:" + "#343c48" + "'>");
			body = body.replaceAll("style='color:white'", "style='color:" + "#343c48" + "'");
			newsBean.setBody(body);
		}
			
		StringBuilder sb = new StringBuilder();
			
		// The two style blocks differ only in body font-size: 16px for normal text and 18px for
		// large text.
		if (!isTextLarger) {
			
			sb.append("<style type='text/css'> img{ border:0;margin:0;max-width:100%;width:100%;" +
					"text-align:center;    vertical-align:middle" +
					"overflow:hidden;}body{padding:5;font-size:16px; font-family:'微软雅黑';font-style: normal;color:#343c48;}a:link {text-decoration:none;" +
					"color:black;}\na:hover {text-decoration:none;color:red;}\n" +
					"a:active {text-decoration:none;color:red;}\n" +
					"a:visited {text-decoration:none;color:gray;}</style>");
		} else {
			sb.append("<style type='text/css'> img{ border:0;margin:0;max-width:100%;width:100%;" +
					"text-align:center;    vertical-align:middle" +
					"overflow:hidden;}body{padding:5;font-size:18px; font-family:'微软雅黑';font-style: normal; color:#343c48;}a:link {text-decoration:none;" +
					"color:black;}\na:hover {text-decoration:none;color:red;}\n" +
					"a:active {text-decoration:none;color:red;}\n" +
					"a:visited {text-decoration:none;color:gray;}</style>");
		}

		// If no article has ever been stored, nothing is loaded and the WebView keeps its earlier
		// content.
		if (newsBean != null) {
			
			String title = newsBean.getTitle();

			if (title != null) {
				sb.append("<h4 style='color:"+"#343c48"+"'>"+title+"</br></h4>");
			}
			if (newsBean.getName() != null) {
				// The h5 tag is opened only when an author name exists and closed only when a
				// creation date exists.
				sb.append("<h5 style='color:"+"#469cff"+"'>");
				sb.append("文&nbsp;/&nbsp;" + newsBean.getName());
			}
			if (newsBean.getCreated() != null) {
				sb.append(("&nbsp;&nbsp;&nbsp;"+newsBean.getCreated() +"</h5>"));
			}
			sb.append(CryptoUtil.process(newsBean.getBody()));
			sb.append("</br>");
			sb.append("</br>");
			
			if (UserSettings.getInstance(this).isShowPicEnabled()) {
				// Loaded with a null base URL as UTF-8 HTML; the picture setting decides whether
				// img tags are stripped first.
				webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
			} else {
				webView.loadDataWithBaseURL(null, removeImages(sb.toString()), "text/html", "utf-8", null);
			}
		}
	}
	
	public String removeImages(String content) {
		if (content == null) {
			return "";
		}
		// Matches only img tags whose src value is quoted: <img src='a.png'> is removed, but <img
		// src=a.png> is kept. A null input returns an empty string.
		String pattern = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
		Pattern pimg = Pattern.compile(pattern);
		Matcher mimg = pimg.matcher(content);
		while (mimg.find()) {
			String imgtag = mimg.group();
			// Replaces every copy of the matched tag text, so repeated identical tags all go in
			// one pass.
			content = content.replace(imgtag, "");
		}
		return content;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView = (WebView) findViewById(R.Id.webview);
		webView.setDrawingCacheEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		// Set before any content loads, so every navigation goes through shouldOverrideUrlLoading
		// and none opens an external browser.
		webView.setWebViewClient(new NewsWebViewClient()); // 设置内容不跳到浏览器先
		JsObject jsObject = new JsObject();
		jsObject.setJsListener(new JsObject.ImageListener() {
			@Override
			public void onImageUrl(String url) {
				// Receives the src passed in by the injected script and opens the full-screen
				// image viewer with it as the "url" extra.
				startActivity(new Intent(ShowNewsActivity.this, ImageViewAttachActivity.class).putExtra("url", url));
			}
		});
		// Registered under the same JS_NAME that injectImageClickScript calls, so the two must
		// stay in step.
		webView.addJavascriptInterface(jsObject, JsObject.JS_NAME);
	}
}
