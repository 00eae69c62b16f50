/*
 * Wraps the member and alert HTTP endpoints: each method builds a parameter map, sends it through
 * BaseService's post or getJson, and turns the JSON reply into a result object. Member calls add a
 * timestamp "t" and then an "auth" value computed from the map built so far, so "auth" is always
 * put last. Login and register store the returned user with UserInfoDao, and the price-alert calls
 * read that stored user's tzlUserId, so they need a user already saved. checkSmsCodeAsync runs
 * checkSmsCode on SmsCheckTask in the background.
 */
package me.gold.day.android.service.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.dao.UserInfoDao;
import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.NoteRemind;
import cn.calrenor.day.entity.response.AliApiResult;
import cn.calrenor.day.entity.response.NoteRemindResponseContent;
import cn.calrenor.day.entity.trude.AbstractApiResponse;
import cn.calrenor.day.entity.trude.BaseApiResponse;
import cn.calrenor.day.entity.trude.UserInfo;
import cn.calrenor.day.helper.BaseService;
import cn.calrenor.day.helper.JsonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.gold.day.android.service.ApiSigner;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;
import me.gold.day.android.ui.liveroom.common.LiveRoomLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends BaseService{
	public static final String TAG = "UserService";
	public UserService(Context context) {
		super(context);
	}
	/**
	 * Values accepted for the smsType argument of requestSmsCode.
	 */
	public static final String SMS_TYPE_REGISTER = "1";
	public static final String SMS_TYPE_RESET_PASSWORD = "2";
	public static final String SMS_TYPE_OPEN_ACCOUNT = "3";

	public AliApiResult resetPassword(Map<String, String> params) throws ApiRequestException {
		// A null reply from post yields null instead of a parsed result.
		String result = post(params,"http://members.example/user/reset/password");
		if(result == null)
			return null;
		LiveRoomLog.print(TAG, "result="+result);
		return (AliApiResult) parseJson(AliApiResult.class, result);
	}
	public AliApiResult register(Map<String, String> params) throws ApiRequestException {
		String result = post(params,"http://members.example/user/register");
		if(result == null)
			return null;
		LiveRoomLog.print(TAG, "result="+result);
		try {
			if(result != null){
				UserInfo userInfo = new UserInfo();
				AliApiResult apiResult = parseResult(result);
				if(apiResult == null)
					return null;
				JSONObject resData = null;
				// Only a successful result updates the stored user; a failed one is still returned
				// so callers can read its error.
				if(apiResult.isSuccess()){
					resData = apiResult.getData();
					// userId and tzlUserId fall back to "0" and userName to empty, while mobileNum
					// and nickName keep the fresh UserInfo's own values; the mobile comes from the
					// request params, not from the reply.
					userInfo.setUserId(JsonUtils.getString(resData, "userId", "0"));
					userInfo.setTzlUserId(JsonUtils.getString(resData, "tzlUserId", "0"));
					userInfo.setUserName(JsonUtils.getString(resData, "userName", ""));
					userInfo.setMobileEncode(JsonUtils.getString(resData, "mobileNum", userInfo.getMobileEncode()));
					userInfo.setNickName(JsonUtils.getString(resData, "nickName", userInfo.getNickName()));
					userInfo.setMobile(params.get("mobile"));
					new UserInfoDao(context).saveOrUpdate(userInfo);
				}
				return apiResult;
			}
		} catch (Exception e) {
			// Any parse or storage error is printed and the method returns null.
			e.printStackTrace();
		}
		return null;
	}

	public AliApiResult login(String username, String password) throws ApiRequestException{
		Map<String, String> params =  new LinkedHashMap<String,String>();
		params.put("userName", username);
		params.put("password", password);
		params.put("t", System.currentTimeMillis()+"");
		// auth is computed from the map already holding userName, password and t, and is put after
		// them.
		params.put("auth", ApiSigner.signParams(context, params));

		String result = post(params,"http://members.example/user/login");
		LiveRoomLog.print(TAG, "result="+result);
		AliApiResult apiResult = parseResult(result);

		// The user is stored whenever the reply carries data, whether or not the result reports
		// success, and the password given here is kept with it.
		if(apiResult != null && apiResult.getData() != null){
			JSONObject data = apiResult.getData();
			UserInfo userInfo = new UserInfo ();
			userInfo.setUserName(username);
			userInfo.setPassword(password);
			userInfo = fillUserInfo(userInfo, data);
			UserInfoDao userInfoDao = new UserInfoDao(context);
			userInfoDao.saveOrUpdate(userInfo);
		}
		return apiResult;
	}

	/**
	 * Copies known fields from the reply onto user, keeping the user's current value for each key
	 * the reply lacks. A null data gives null, and a null user starts from an empty UserInfo.
	 */
	public UserInfo fillUserInfo(UserInfo user, JSONObject data){
		if(data == null)
			return null;
		if(user == null)
			user = new UserInfo();
		user.setUserId(JsonUtils.getString(data, "userId", user.getUserId()));
		user.setTzlUserId(JsonUtils.getString(data, "tzlUserId", user.getTzlUserId()));
		user.setEmail(JsonUtils.getString(data, "email", user.getEmail()));
		user.setMobileEncode(JsonUtils.getString(data, "mobileNum", user.getMobileEncode()));
		user.setUserName(JsonUtils.getString(data, "userName", user.getUserName()));
		user.setNickName(JsonUtils.getString(data, "nickName", user.getNickName()));
		return user;
	}

	public UserInfo loginByMobile(String mobileNum, String password) throws ApiRequestException{
		// A missing or invalid number returns null before any request is made.
		if(mobileNum == null || !CryptoUtil.isValidPhone(mobileNum))
			return null;
		Map<String, String> params =  new LinkedHashMap<String,String>();
		params.put("mobile", mobileNum);
		// A blank password is replaced by a fixed placeholder before signing, and
		// signParamsNoPassword is used instead of signParams.
		if(password == null || password.trim().length() == 0)
			password = "password";
		params.put("password", password);
		params.put("t", System.currentTimeMillis()+"");
		params.put("auth", ApiSigner.signParamsNoPassword(context, params));

		String result = post(params,"http://members.example/iface/login");
		if(result != null){
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				JSONObject data = obj.has("data") ? obj.getJSONObject("data") : null;
				// Only a non-empty data object counts as a login; otherwise, and on a JSON error,
				// the method returns null.
				if(data != null && data.length() != 0){
					UserInfoDao dao = new UserInfoDao(context);
					// An already stored user is reused, so its nickname and username are kept;
					// only a new user takes them from the reply, defaulting to "0". tzlUserId and
					// groupId (default 1) are always overwritten.
					UserInfo user = dao.getUserInfo();
					if(user == null){
						user = new UserInfo();
						user.setNickName(JsonUtils.getString(data, "nickname", "0"));
						user.setUserName(JsonUtils.getString(data, "username", "0"));
					}
					user.setTzlUserId(JsonUtils.getString(data, "id","0"));
					user.setGroupId(JsonUtils.getInt(data, "groupid", 1));
					dao.saveOrUpdate(user);
					return user;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 *
	 * @param smsType  SMS_TYPE_REGISTER, SMS_TYPE_RESET_PASSWORD or SMS_TYPE_OPEN_ACCOUNT
	 */
	public AliApiResult requestSmsCode(String mobile,String smsType) throws ApiRequestException{
		Map<String,String> params = new LinkedHashMap<String, String>();
		params.put("mobile", mobile);
		params.put("type", smsType);
		params.put("t", System.currentTimeMillis()+"");
		// sourceId is put before auth, so it is in the map the signature is computed from.
		params.put("sourceId", UserSettings.getInstance(context).getSourceId()+"");
		params.put("auth", ApiSigner.signParams(context, params));
		String result = post(params,"http://members.example/user/sms");
		LiveRoomLog.print(TAG, "result="+result);
		return result == null ?  null:  parseResult(result);
	}

	/**
	 * Starts from UserSettings' base params instead of a signed map. retry is sent only when
	 * positive, so 0 or a negative count leaves it out.
	 */
	public BaseApiResponse sendRegCode(String mobile,String content,int retry) throws ApiRequestException{
		Map<String,String> params = UserSettings.getInstance(context).getBaseParams();
		params.put("mobile", mobile);
		params.put("content", content);
		if(retry > 0){
			params.put("retry", retry+"");
		}
		String result = post(params,"http://alerts.example/sms/regcode");
		BaseApiResponse resp = (BaseApiResponse) parseJson(BaseApiResponse.class, result);
		return resp;
	}
	
	/**
	 * 设置价格预警
	 */
	public AbstractApiResponse submitPriceCaution(CustomNotice caution) throws ApiRequestException{
		// The uid is the stored user's tzlUserId, so login or register must have saved a user
		// first.
		Map<String,String> params = UserSettings.getInstance(context).getBaseParams();
		params.put("uid", new UserInfoDao(context).getUserInfo().getTzlUserId()+"");
		params.put("treaty", caution.getSymbol());
		params.put("name", caution.getName());
		params.put("direction", caution.getOritation()+""); //涨跌方向
		params.put("price", caution.getSetPrice()+"");
		// runTime is divided by 3,600,000 ms, giving whole hours with the remainder dropped:
		// 5,400,000 ms (90 minutes) sends expire=1.
		params.put("expire", caution.getRunTime() / 3600000L +"");	
		String result = post(params,"http://alerts.example/pricecautions/settings");
		AbstractApiResponse resp = (AbstractApiResponse) parseJson(BaseApiResponse.class, result);
		return resp;
	}
	
	public List<NoteRemind> listNoteReminds() throws ApiRequestException{
		Map<String,String> params = UserSettings.getInstance(context).getBaseParams();
		// Same uid rule as submitPriceCaution: a stored user is needed.
		params.put("uid", new UserInfoDao(context).getUserInfo().getTzlUserId()+"");
		String url = "http://alerts.example/pricecautions";
		NoteRemindResponseContent resp = (NoteRemindResponseContent) getJson(url, params, NoteRemindResponseContent.class);
		// A null response gives null rather than an empty list.
		return resp == null ? null : resp.getData();
	}
	
	public AbstractApiResponse deletePriceCaution(int id) throws ApiRequestException{
		Map<String,String> params = UserSettings.getInstance(context).getBaseParams();
		params.put("id", id+"");
		// The id goes both into the params and into the path from getDeleteUrl; id 12 gives a path
		// ending in pricecautions/12/del.
		String result = post(params, getDeleteUrl(id));
		AbstractApiResponse resp = (AbstractApiResponse) parseJson(BaseApiResponse.class, result);
		return resp;
	}
	
	public String getDeleteUrl(int id){
		return "http://alerts.example/pricecautions/"+id+"/del";
	}

	/**
	 * Builds the result by hand instead of through parseResult, setting success (default false),
	 * errorInfo and errorCode (default empty) and copying no data. It blocks on the network,
	 * returns null when there is no reply or any step throws, and is run off the main thread by
	 * SmsCheckTask.
	 */
	public AliApiResult checkSmsCode(String code, String codeKey) {
		AliApiResult result = null;
		try {
			Map<String, String> params =  new LinkedHashMap<String,String>();
			params.put("code", code);
			params.put("codeKey", codeKey);
			params.put("t", System.currentTimeMillis()+"");
			params.put("auth", ApiSigner.signParams(context, params));
			String jsonString = post(params,"http://members.example/user/sms/check");
			if(jsonString != null){
				JSONObject obj = new JSONObject(jsonString);
				result = new AliApiResult();
				result.setSuccess(JsonUtils.getBoolean(obj, "success", false));
				result.setErrorInfo(JsonUtils.getString(obj, "errorInfo", ""));
				result.setErrorCode(JsonUtils.getString(obj, "errorCode", ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void checkSmsCodeAsync(String code, String codeKey, String msg, Handler.Callback callback) {
		try {
			ProgressDialog progressDialog = new ProgressDialog(context);
			// A null msg falls back to a default prompt saying the code is being verified.
			progressDialog.setMessage(msg == null ? "正在验证验证码..." : msg);
			progressDialog.setCancelable(true);
			SmsCheckTask task = new SmsCheckTask(this, progressDialog, code, codeKey, callback);
			// SmsCheckTask ignores this argument; the callback runs from onPostExecute, on the
			// main thread.
			task.execute(new String[]{""});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
