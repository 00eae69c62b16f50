/*
 * Collects, as compile-time string constants, the addresses the app requests for news, market
 * quotes, user accounts, start pictures and feedback. Several are built on BASE_URL, imported from
 * ApiUrls, or on HOST further down, so changing either one moves all the endpoints derived from it
 * together. Entries holding brace placeholders such as {startPos}, {id}, {ids}, {goodsId}, {date}
 * or {source} are templates whose values the caller must substitute before sending a request.
 * Entries with a literal startPos and count always fetch the same first page.
 */
package cn.calrenor.day.config;

import static cn.calrenor.day.api.ApiUrls.BASE_URL;

public class AppUrls {

	// 专业新闻
	public static final String PROFESSIONAL_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/professional/list?startPos={startPos}&count=10";
	/**
	 * Takes a single article id in {id}, unlike the {ids} detail templates below.
	 */
	public static final String PROFESSIONAL_NEWS_DETAIL_URL = "http://mobile.newsfeed.example/news/professional/{id}";

	// 精选新闻
	public static final String IMPORTANT_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/important/list?startPos=0&count=9";
	/**
	 * The list above has no paging placeholder, so it always returns the first nine items,
	 * starting at position 0.
	 */
	public static final String IMPORTANT_NEWS_DETAIL_URL = "http://mobile.newsfeed.example/news/important/{ids}";

	// 一般新闻
	public static final String NEWS_LIST_URL = "http://mobile.newsfeed.example/news/list?startPos={startPos}&itemCount=10&bid=16";
	/**
	 * Fixed query with no placeholder: always the first nine oil items.
	 */
	public static final String OIL_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/v2/category/oil/list?startPos=0&count=9";
	/**
	 * Same v2 category path as the oil list, with only the category segment changed.
	 */
	public static final String FOREIGN_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/v2/category/foreign/list?startPos=0&count=9";
	/**
	 * {ids} is filled by the caller, who typically takes the id from an item of the oil list.
	 */
	public static final String OIL_NEWS_DETAIL_URL = "http://mobile.newsfeed.example/news/oil/{ids}";
	/**
	 * {ids} sits directly after category/, the same segment the oil and foreign lists name
	 * literally.
	 */
	public static final String NEWS_CATEGORY_URL = "http://mobile.newsfeed.example/news/v2/category/{ids}";

	// 头条新闻
	public static final String HEADLINE_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/headline/list?startPos=0&count=9";
	/**
	 * Pairs with the headline list above; the caller supplies {ids}.
	 */
	public static final String HEADLINE_NEWS_DETAIL_URL = "http://mobile.newsfeed.example/news/headline/{ids}";

	// 天津金交所实时行情
	public static final String TIANJIN_MARKET_LATEST_URL = BASE_URL + "markets/tianjin/latest";
	// 行情周期数据
	public static final String MARKET_CYCLE_CURRENT_URL = BASE_URL + "markets/{goodsId}/cycle/current";
	/**
	 * Same {goodsId} template as the current-cycle entry, minus the trailing segment. Both resolve
	 * against BASE_URL from ApiUrls.
	 */
	public static final String MARKET_CYCLE_URL = BASE_URL + "markets/{goodsId}/cycle";

	// 启动引导图
	public static final String START_PIC_1_URL = BASE_URL + "start/pic/1";
	/**
	 * The start pictures differ only in their final index, so adding one means adding another
	 * constant.
	 */
	public static final String START_PIC_2_URL = BASE_URL + "start/pic/2";
	/**
	 * Last of the three start pictures, index 3.
	 */
	public static final String START_PIC_3_URL = BASE_URL + "start/pic/3";

	// 商品
	public static final String GOODS_LIST_URL = BASE_URL + "goods?source={source}";

	/**
	 * Unlike the Tianjin latest entry, which takes no argument, this selects the market through
	 * the {ids} path segment that the caller fills.
	 */
	public static final String MARKET_LATEST_URL = BASE_URL + "markets/{ids}/latest";

	/**
	 * A static page on its own host, independent of BASE_URL.
	 */
	public static final String APP_INTRO_URL = "http://www.intro.example/app-ylz-intro.html";

	// 新闻列表
	public static final String REALTIME_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/realtime/list?startPos={startPos}&count=20";

	// 财经日历
	public static final String FINANCIAL_CALENDAR_URL = "http://i.fx168.com/fx168app2/FinancialCalendarHistory.aspx?EquipmentID=YOUR_EQUIPMENT_ID&code=4006&Count=50";
	/**
	 * Built on neither HOST nor BASE_URL, so moving either one leaves this address unchanged.
	 */
	public static final String NEWS_ENABLE_URL = "http://mobile.quotes.example/user/news/enable";

	// 新闻、用户相关
	public static final String HOST = "http://mobile.newsfeed.example";
	/**
	 * HOST has no trailing slash, so each user path appended to it starts with one.
	 */
	public static final String USER_LOGIN_URL = HOST + "/user/login";
	/**
	 * Shares the /user prefix with login, SMS and reset below.
	 */
	public static final String USER_REGISTER_URL = HOST + "/user/register";
	/**
	 * Sends the code; checking it goes through USER_SMS_CHECK_URL.
	 */
	public static final String USER_SMS_URL = HOST + "/user/sms";
	// 重置密码
	public static final String USER_RESET_PASSWORD_URL = HOST + "/user/reset/password";
	// 直播接口
	public static final String IFACE_LOGIN_URL = HOST + "/iface/login";
	// 开戶
	public static final String USER_ACCOUNT_INSERT_URL = HOST + "/user/account/insert";
	// 检查验证码
	public static final String USER_SMS_CHECK_URL = HOST + "/user/sms/check";
	// 添加意见反馈
	public static final String USER_FEEDBACK_INSERT_URL = HOST + "/user/feedback/insert";
	// 天机
	public static final String TIANJI_INDEX_URL = "http://mobile.quotes.example/tianji/index.html";
	

	/**
	 * Written out in full on the same host as HOST instead of being built from it, so changing
	 * HOST does not move this entry.
	 */
	public static final String LIVE_VIDEO_LIST_URL = "http://mobile.newsfeed.example/live/liveVideo/list";
	//精选汇界面
	public static final String PORTAL_IMPORTANT_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/portal/important/list?startPos=0&count=9";
	/**
	 * Detail template for the portal list above; {id} holds a single article.
	 */
	public static final String PORTAL_IMPORTANT_NEWS_DETAIL_URL = "http://mobile.newsfeed.example/news/portal/important/{id}";

	/**
	 * The caller fills {date}. Paging is fixed at the first nine items.
	 */
	public static final String PREDICT_NEWS_LIST_URL = "http://mobile.newsfeed.example/news/predict/list?date={date}&startPos=0&count=9";
	
    /**
     * Needs the same {date} as the list plus the item {id}, so both must be carried from the list
     * entry.
     */
    public static final String PREDICT_NEWS_DETAIL_URL = "http://mobile.newsfeed.example/news/predict/detail?date={date}&id={id}";
    /**
     * A key name, not an address. Its value is the literal currentDay.
     */
    public static final String CURRENT_DAY_KEY = "currentDay";
    // 投机报表(天干图)及参考表格     
    public static final String TG_DATA_URL = "http://www.marketdata.example/app/get_tg_data";
    
    // 路阻图
    public static final String SG_DATA_URL = "http://www.marketdata.example/app/get_sg_data";
    
    // 用于商品(8)
    public static final String OFTEN_COMMODITY_DATA_URL = "http://www.marketdata.example/app/get_often_data/commodity";
    
    // 用于外汇和数据(2)
    public static final String OFTEN_FOREX_DATA_URL = "http://www.marketdata.example/app/get_often_data/forex";
    
    // 用于板块(1)
    public static final String OFTEN_INDICE_DATA_URL = "http://www.marketdata.example/app/get_often_data/indice";
    
    // 香港行情接口
    public static final String HQ_DATA_URL = "http://www.marketdata.example/app/get_hq";
	
    // 滚动新闻
	public static final String WALLSTREET_LIVE_NEWS_LIST_URL = "http://api.wallstreetcn.com/apiv1/livenews-list-v2.json";
	// 报价列表
	public static final String PRICE_LIST_URL = "http://api.markets.wallstreetcn.com/v1/price.json";
	
	// 经济日历
	public static final String ECONOMIC_CALENDAR_URL = "http://api.markets.wallstreetcn.com/v1/calendar.json";
	
	/**
	 * Base news-list address; the two entries below add a fixed spid or tid filter to this same
	 * path.
	 */
	public static final String WALLSTREET_NEWS_LIST_URL = "http://api.wallstreetcn.com/apiv1/news-list.json";
	
	/**
	 * Lives on the quotes mobile host, not on HOST, despite the news path.
	 */
	public static final String IMPORTANT_NEWS_BANNER_URL = "http://mobile.quotes.example/news/important/banner";
	
	/**
	 * Fixed spid filter; no placeholder to fill.
	 */
	public static final String WALLSTREET_SPID_NEWS_LIST_URL = "http://api.wallstreetcn.com/apiv1/news-list.json?spid=11142";
	
	/**
	 * Fixed tid filter; no placeholder to fill.
	 */
	public static final String WALLSTREET_TID_NEWS_LIST_URL = "http://api.wallstreetcn.com/apiv1/news-list.json?tid=7350";
	/**
	 * The gold and silver pages differ only in the file name at the end.
	 */
	public static final String GOLD_ISHARE_URL = "http://unews.fx678.com/union/jzr/ishare_gold.html";
	public static final String SILVER_ISHARE_URL = "http://unews.fx678.com/union/jzr/ishare_silver.html";
	
	//区间
	public static final String INTERVAL_DATA_URL = "http://www.marketdata.example/app/get_interval_data";
	
	//当天
	public static final String CURRENT_DATA_URL = "http://www.marketdata.example/app/get_current_data";
	
	//定时协议
	public static final String TREATY_DATA_URL = "http://www.marketdata.example/app/get_treaty_data";
	
	//手机验证码
	public static final String SEND_MOBILE_CODE_URL = "http://www.marketdata.example/app/send_mobile_code?mobile=";
	
	
	
	//图片轮播
    public static final String APP_IMAGE_URL = "http://www.marketdata.example/app/get_app_image";
    
    //注册
    public static final String APP_REGISTER_URL = "http://www.marketdata.example/app/register";
    
    //登陆接口
    public static final String APP_LOGIN_URL = "http://www.marketdata.example/app/login";
    
    
    //活动事件
    public static final String APP_EVENT_URL = "http://www.marketdata.example/app/get_app_event_n";
    
    
    //新闻或者活动
    public static final String ACTIVITY_LIST_URL = "http://mobile.newsfeed.example/news/activity/list?statrPos=0&count=10";
    
}
