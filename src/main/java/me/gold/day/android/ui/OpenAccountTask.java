/*
 * Both network calls run in doInBackground on a worker thread, and onPostExecute passes the
 * returned status string to showResult on the UI thread. The apiResult field carries the insert
 * response across that boundary so a server error message can be shown.
 */
package me.gold.day.android.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.response.AliApiResult;
import cn.calrenor.day.entity.response.OemApiResult;

import java.util.LinkedHashMap;

import me.gold.day.android.service.ApiSigner;
import me.gold.day.android.service.api.OemApiHelper;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.tools.EventTracker;

/**
 * Checks the SMS code, then submits the account-opening request.
 */
class OpenAccountTask extends AsyncTask<Void, Void, String> {
/**
 * Stays null when the code check fails or the insert throws before assigning it, which sends
 * showResult to the generic failure toast.
 */
private OemApiResult apiResult = null;
private final String codeKey;
private final String code;
private final MeKaiHuActivity activity;

OpenAccountTask(MeKaiHuActivity activity, String code, String codeKey) {
	super();
	this.activity = activity;
	this.code = code;
	this.codeKey = codeKey;
}

@Override
protected String doInBackground(Void... params) {
	return submitAccount();
}

@Override
protected void onPostExecute(String result) {
	showResult(result);
}

/**
 * Returns "codeError" if the SMS check fails or throws, "SUCCESS" if the insert call succeeds,
 * otherwise "ERROR". Input comes from the fields and the activity.
 */
protected String submitAccount() {
	// Starts as "ERROR" so an exception anywhere in the insert block still returns a failure
	// status.
	String result = "ERROR";
	try {
		UserService userService = new UserService(activity.context);
		AliApiResult checkResult = userService.checkSmsCode(code, codeKey);
		if (checkResult != null && checkResult.isSuccess()) {
			// 校验通过
		} else {
			// 校验不通过
			result = "codeError";
			return result;
		}
	} catch (Exception e) {
		e.printStackTrace();
		result = "codeError";
		return result;
	}
	try {
		// The base params are treated as a LinkedHashMap so name, phone and then auth keep their
		// insertion order; the signature is computed before auth is added.
		LinkedHashMap<String, String> params = (LinkedHashMap<String, String>) UserSettings.getInstance(activity.context).getBaseParams();
		params.put("name", activity.codeText);
		params.put("mobilePhone", activity.phoneNumber);
		// 签名
		String auth = ApiSigner.signParams(activity.context, params);
		params.put("auth", auth);
		apiResult = (OemApiResult) OemApiHelper.fetchWithParams(activity.context, "http://accounts.example/user/account/insert", params, OemApiResult.class);

		if (apiResult != null && apiResult.isSuccess()) {
			result = "SUCCESS";
		} else {
			result = "ERROR";
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
	return result;
}

protected void showResult(String result) {
	// Runs after every outcome: the submit button is re-enabled and the loading layout hidden
	// before any toast appears.
	activity.commitButton.setClickable(true);
	activity.loadingLayout.setVisibility(View.GONE);
	if (result != null && result.equals("codeError")) {
		activity.showToast("验证码验证失败");
	} else if ("SUCCESS".equals(result)) {
		EventTracker.trackEvent(activity.context, "page_openAccount", "commitSuccess");
		activity.showToast("提交成功！");
		activity.finish();
	} else {
		// Prefers the server's non-blank error text; a null apiResult or blank message falls back
		// to the generic failure toast.
		if (apiResult != null && apiResult.getErrorInfo() != null && apiResult.getErrorInfo().trim().length() > 0) {
			activity.showToast(apiResult.getErrorInfo());
		} else {
			activity.showToast("提交失败！");
		}
	}
}

}
