/*
 * Holds the quote-service endpoints for login, registration, SMS codes and price alerts as string
 * constants. Most are built by appending a path to BASE_URL, so editing that one value re-points
 * them all.
 */
package cn.calrenor.day.api;

public class ApiUrls {

	/**
	 * Ends with a slash, so every path appended to it must not begin with one.
	 */
	public static final String BASE_URL = "http://api.quotes.example/";
	// 登录
	public static final String LOGIN_URL = BASE_URL + "members/login";
	// 注册
	public static final String REGISTER_URL = BASE_URL + "members/reg";
	// 注册验证码
	public static final String SMS_REGCODE_URL = BASE_URL + "sms/regcode";
	// 追高设置接口
	public static final String PRICE_CAUTIONS_SETTINGS_URL = BASE_URL + "pricecautions/settings";
	// 追高
	public static final String PRICE_CAUTIONS_URL = BASE_URL + "pricecautions";
	// 追高
	public static final String PRICE_CAUTIONS_INDEX_URL = BASE_URL + "pricecautions";
	// 代理开户
	public static final String OPEN_ACCOUNT_BY_AGENT_URL = "http://192.168.50.169:8899/accounts/openByAgent4New";
	// 密码转移
	public static final String PWD_TRANS_URL = BASE_URL + "members/pwdtrans";

}
