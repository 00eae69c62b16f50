/*
 * Runs an account-opening form that asks for a name, phone number, QQ number and SMS verification
 * code. Tapping the send button validates the phone number and runs SendCodeTask. That task starts
 * a 120-second countdown before the network request, keeps any returned codeKey, and re-enables
 * the button if the request fails. An SMS_RECEIVED receiver is registered in onCreate and
 * unregistered in onDestroy. submitRegister hands the entered code and the stored codeKey to
 * OpenAccountTask.
 */
package me.gold.day.android.ui;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calrenor.day.api.ApiRequestException;
import cn.calrenor.day.api.R;
import cn.calrenor.day.config.UserSettings;
import cn.calrenor.day.entity.response.AliApiResult;

import me.gold.day.android.base.BaseActivity;
import me.gold.day.android.receiver.SMSBroadcastReceiver;
import me.gold.day.android.service.api.UserService;
import me.gold.day.android.tools.ErrorReporter;
import me.gold.day.android.ui.liveroom.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MeKaiHuActivity extends BaseActivity {
	private EditText phoneEdit;
	EditText qqEdit;
	EditText codeEdit;
	Button commitButton;
	Button sendCodeButton;
	/**
	 * Starting value of the countdown; startCountdown sets it back to 120 before each new
	 * countdown thread starts.
	 */
	int countdownSeconds = 120;
	/**
	 * Set by startCountdown and cleared by resetSendButton and onDestroy, so it reports whether a
	 * countdown is meant to be running.
	 */
	boolean countingDown = true;
	RelativeLayout loadingLayout;
	EditText nameEdit;
	String codeText;
	String phoneNumber;
	String inviteCode;
	/**
	 * Assigned in onCreate and used by SendCodeTask as the Context for UserService and
	 * ErrorReporter on the background thread.
	 */
	MeKaiHuActivity context = null;
	SMSBroadcastReceiver smsReceiver = null;
	TextView helpPhoneView = null;
	Handler handler = new MeKaiHuCountdownHandler(this);
	/**
	 * Taken from the "codeKey" field of a successful code response. It is not cleared between
	 * requests, so a response without that field leaves the earlier key in place.
	 */
	String codeKey = null;
	/**
	 * Written on the background thread in requestCode and read in handleCodeResult on the UI
	 * thread. onPreExecute nulls it so a previous request's result is never inspected.
	 */
	AliApiResult apiResult = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.Layout.me_kaihu);
		context = this;
		this.initHelpText();
		nameEdit=(EditText)findViewById(R.Id.edt_name);
		phoneEdit = (EditText) this.findViewById(R.Id.edt_phone);
		qqEdit=(EditText)findViewById(R.Id.edt_qq);
		codeEdit = (EditText) this.findViewById(R.Id.edt_code);
		commitButton = (Button) findViewById(R.Id.btn_commit);
		sendCodeButton = (Button) this.findViewById(R.Id.bt_send_code);
		loadingLayout = (RelativeLayout) findViewById(R.Id.loadingProg);
		sendCodeButton.setOnClickListener(new RegisterClickListener(this));
		commitButton.setOnClickListener(new RegisterSubmitListener(this));
		smsReceiver = new SMSBroadcastReceiver();
		IntentFilter smsFilter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The highest priority asks the system to deliver the SMS_RECEIVED broadcast to this
		// receiver before lower-priority receivers of an ordered broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(smsReceiver, smsFilter);
		smsReceiver.setSmsListener(new RegisterSmsReceiver(this));
	}

	/**
	 * Stores the phone number in phoneNumber, then stops with a toast if it is empty or
	 * CryptoUtil.isValidPhone rejects it. Only a number that passes both checks starts
	 * SendCodeTask.
	 */
	final void sendCode() {
		phoneNumber = phoneEdit.getText().toString();
		if (phoneNumber == null || "".equals(phoneNumber)) {
			showToast("请先输入手机号码");
			return;
		}
		if (!CryptoUtil.isValidPhone(phoneNumber)) {
			showToast("手机号码格式不正确");
			return;
		}
		new SendCodeTask().execute(phoneNumber);
	}

	/**
	 * Builds the help line as label, placeholder, two spaces, phone number. The number is chosen
	 * by product type: 1, 11 and 12 each have their own string, and any other value uses the
	 * default.
	 */
	void initHelpText() {
		helpPhoneView = (TextView) findViewById(R.Id.help_phone_tv);
		if(helpPhoneView!=null){
			Drawable phoneDrawable=getResources().getDrawable(R.Drawable.icon_phone);
			// An ImageSpan draws its drawable inside the drawable's bounds, so bounds are set to
			// the minimum size; without them the icon would have zero size.
			phoneDrawable.setBounds(0, 0, phoneDrawable.getMinimumWidth(), phoneDrawable.getMinimumHeight());
			ImageSpan leftImageSpan= new ImageSpan(phoneDrawable,ImageSpan.ALIGN_BASELINE);		
			String helpStr=getResources().getString(R.String.string_help_phone_lable);
			int productIndex= UserSettings.getInstance(this).getProductType();
			String phoneStr;
			if(productIndex==1){
				phoneStr=getResources().getString(R.String.string_help_phone_crudeoil);}
			else if(productIndex==11){
				phoneStr=getResources().getString(R.String.string_help_phone_touzile);}	
			else if(productIndex==12){
				phoneStr=getResources().getString(R.String.string_help_phone_VIPtzl);}
			else{
			phoneStr=getResources().getString(R.String.string_help_phone);}
			// "{icon}" marks where the phone icon is drawn
			String helpPhoneStr=helpStr+"{icon}  "+phoneStr;
			int imgIndex = helpPhoneStr.indexOf("{icon}"); 
			SpannableString spannableStr = new SpannableString(helpPhoneStr);
			// For a 5-character label, imgIndex is 5. The icon span then covers 5 to 11, and the
			// colour and 1.3× size spans run from 11 to the end, taking in the two spaces and the
			// number.
			spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.Color.color_4350ae)), imgIndex+"{icon}".length(), helpPhoneStr.length(), 
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
			spannableStr.setSpan(new RelativeSizeSpan(1.3f), imgIndex+"{icon}".length(), helpPhoneStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStr.setSpan(leftImageSpan, imgIndex, imgIndex+"{icon}".length(), 
			     Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			helpPhoneView.setText(spannableStr);
			// The listener receives the same phone string that is shown, so tapping the line uses
			// the number for the current product type.
			helpPhoneView.setOnClickListener(new RegisterDialListener(this,phoneStr));
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.countingDown = false;
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; the catch stops that from escaping onDestroy.
		try {
			if (smsReceiver != null)
				this.unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void back(View v) {
		this.finish();
	}

	void submitRegister(String code, String codeKey) {

		new OpenAccountTask(this, code, codeKey).execute();
	}

	/**
	 * Called when a code request fails. It clears the countdown flag and restores the button so
	 * the user can request again.
	 */
	public void resetSendButton() {
		countingDown = false;
		sendCodeButton.setEnabled(true);
		sendCodeButton.setText("获取");
	}

	public void startCountdown() {
		countdownSeconds = 120;
		countingDown = true;
		new Thread(new MeKaiHuCountdownRunnable(this)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The String result is always null. The outcome reaches onPostExecute through the apiResult
	 * and codeKey fields instead. onPreExecute runs on the UI thread, so the countdown starts
	 * before the request is sent.
	 */
	class SendCodeTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... values) {
			return requestCode(values);
		}

		@Override
		protected void onPostExecute(String result) {
			handleCodeResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			apiResult = null;
			startCountdown();
		}

		protected String requestCode(String... vals) {
			UserService us = new UserService(context);
			try {
				// vals[0] is the phone number validated by sendCode.
				apiResult = us.requestSmsCode(vals[0], UserService.SMS_TYPE_OPEN_ACCOUNT);
				try {
					if (apiResult != null && apiResult.isSuccess()
							&& apiResult.getData() != null) {
						JSONObject data = apiResult.getData();
						if (data.has("codeKey")) {
							codeKey = data.getString("codeKey");
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			} catch (ApiRequestException e) {
				ErrorReporter.report(context, null, e);
			}

			return null;
		}

		protected void handleCodeResult(String result) {
			super.onPostExecute(result);
			if (apiResult != null) {
				// On success no toast is shown and the countdown started in onPreExecute keeps
				// running.
				if (!apiResult.isSuccess()) {
					String error = apiResult.getErrorInfo();
					// An error that is null or only whitespace falls back to the generic failure
					// message.
					if (error != null && error.trim().length() != 0) {
						showToast(error);
					} else {
						showToast("验证码获取失败");
					}
					resetSendButton();
				}
			} else {
				showToast("验证码获取失败");
				resetSendButton();
			}
		}
	}
}
