/*
 * Lets the user request an SMS verification code for a password reset and then submit it for
 * checking. requestCode validates the phone number and runs RequestCodeTask. Before the request it
 * clears lastResult and starts the countdown; in the background it stores lastResult and codeKey,
 * and on failure it resets the get-code button. The next button checks lastResult, that the phone
 * field still matches the number the code was sent to, and the code, then calls checkSmsCodeAsync
 * with codeKey. An SMS receiver is registered in onCreate and unregistered in onDestroy. The
 * phone, lastResult and codeKey fields are shared between the UI thread and the background task.
 */
package me.gold.day.android.ui;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * 验证码发送与验证.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Captured in requestCode exactly as typed, untrimmed; the next button compares the phone
	 * field against it to detect a changed number.
	 */
	String phone;

	/**
	 * Set by startCountdown, cleared by resetGetCodeButton and onDestroy.
	 */
	boolean counting = true;
	int countdownSeconds = 120;
	Button getCodeButton;
	private Button nextButton;
	TextView helpTextView = null;
	private EditText phoneEdit;
	EditText codeEdit;

	String tag = "ForgetPasswordActivity";
	ForgetPasswordActivity self = this;
	SMSBroadcastReceiver smsReceiver = null;

	Handler countdownHandler = new CountdownHandler(this);
	/**
	 * Taken from the data of a successful send request and required by checkSmsCodeAsync; it is
	 * only overwritten when a new response contains it.
	 */
	String codeKey = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.Layout.activity_pass);

		initViews();
		bindListeners();
		smsReceiver = new SMSBroadcastReceiver();
		// Registered at runtime, so it listens only while this activity is alive.
		// Integer.MAX_VALUE is the largest priority the filter can be given.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		registerReceiver(smsReceiver, filter);
		smsReceiver.setSmsListener(new SmsCodeReceiver(this));
	}

	/**
	 * Restarts the 120-second countdown on a new thread. It sets counting to true before the
	 * thread starts.
	 */
	public void startCountdown() {
		countdownSeconds = 120;
		counting = true;
		new Thread(new CountdownRunnable(this)).start();
	}

	/**
	 * Used when sending fails and when the phone number has changed, so the user can request a new
	 * code.
	 */
	public void resetGetCodeButton() {
		counting = false;
		getCodeButton.setEnabled(true);
		getCodeButton.setText("获取");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		counting = false;
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so the call is wrapped.
			if (smsReceiver != null)
				unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void bindListeners() {
		getCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		View view = findViewById(R.Id.tvemail);
		// The tvemail view is optional in the layout, so it gets a listener only if present.
		if(view != null){
		view.setOnClickListener(this);
		}
	}

	private void initViews() {
		codeEdit = (EditText) findViewById(R.Id.et_code1);
		phoneEdit= (EditText) findViewById(R.Id.et_phoneNumber);
		nextButton = (Button) findViewById(R.Id.bt_next);
		getCodeButton = (Button) findViewById(R.Id.bt_getCode);
		// An optional "phone" extra prefills the number field.
		String phoneExtra=  getIntent().getStringExtra("phone");
		if(phoneExtra!=null)
		{
			phoneEdit.setText(phoneExtra);
		}
		initHelpText();
	}
	/*
	 * 帮助电话文字
	 */
	void  initHelpText(){
		
		helpTextView =(TextView) findViewById(R.Id.help_phone_tv);
		if(helpTextView != null){
			Drawable drawable = getResources().getDrawable(R.Drawable.icon_phone);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			String kfPrefix = getResources().getString(R.String.string_help_phone_lable);
			// The mainId selects the help number: 1, 11 and 12 each have their own string, and any
			// other value uses the default.
			int mainId = UserSettings.getInstance(this).getMainId();
			String mobileNumStr ;
			if(mainId == 1)
				mobileNumStr =getResources().getString(R.String.string_help_phone_crudeoil);
			else if(mainId == 11)
				mobileNumStr =getResources().getString(R.String.string_help_phone_touzile);
			else if(mainId == 12)
				mobileNumStr =getResources().getString(R.String.string_help_phone_VIPtzl);
			else
				mobileNumStr =getResources().getString(R.String.string_help_phone);
			// The "{icon}" placeholder (6 chars) starts at begin = prefix length. With a 5-char
			// prefix it spans 5..11, and the color and size spans cover 11 to the end: the two
			// spaces and the number.
			String strInt = kfPrefix + "{icon}" +"  "+mobileNumStr;
			int begin = strInt.indexOf("{icon}");
			SpannableString ss = new SpannableString(strInt);
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.Color.color_4350ae)),
					begin + "{icon}".length(), strInt.length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(1.3f), begin + "{icon}".length(),
					strInt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// The ImageSpan draws the phone drawable in place of the placeholder text.
			ss.setSpan(span, begin, begin + "{icon}".length(),
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			helpTextView.setText(ss);
			helpTextView.setOnClickListener(new DialClickListener(this, mobileNumStr));

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.Id.bt_getCode) {
			requestCode();
		} else if (id == R.Id.bt_next) {
			// lastResult is null if no code was requested, if a request is still in flight
			// (onPreExecute clears it) or if the request threw.
			if(lastResult==null){
				showToast("请获取验证码！");
				return;
			}
			if(phone==null||"".equals(phone.trim()))
			{
				showToast("请先输入正确的手机号码");
				return;
			}
			// The raw field text must equal the number the code was sent to; otherwise the code is
			// cleared and the button is reset.
			if(!phoneEdit.getText().toString().equals(phone))
			{
				showToast("请重新获取验证码！");
				codeEdit.setText("");
				resetGetCodeButton();
				return;
			}
			
			
			String code =codeEdit.getText().toString();
			if(code==null||"".equals(code.trim()))
			{
				showToast("请先输入验证码");
				return;
			}
			String trimmedCode = code.trim();
			
			// The number is checked again with isValidPhone before verification, this time
			// trimmed.
			if(!CryptoUtil.isValidPhone(phone.trim())){
				showToast("请输入正确的手机号码");
				return ;
			}
			// Always true here because of the earlier null check. On failure the server message is
			// shown only if non-blank, with no fallback toast.
			if (lastResult != null) {
					if(lastResult.isSuccess())
					{
						if(codeKey==null)
					{
						showToast("请重新获取验证码");
						return;
					}
						UserService userService = new UserService(self);
						// The check runs asynchronously, and VerifyCallback receives the trimmed
						// code along with this activity.
						userService.checkSmsCodeAsync(trimmedCode, codeKey, null, new VerifyCallback(this, trimmedCode));
					}
					else
					{
						String msg = lastResult.getErrorInfo();
                    	if (msg != null && msg.trim().length() != 0) {
                    		showToast(msg);
                    	}
					}
					
			
			}
		}

	}
	/**
	 * Written by fetchCode on the background thread and read on the UI thread in onClick and
	 * showCodeResult.
	 */
	private AliApiResult lastResult = null;
	/**
	 * 发送验证码
	 */
	public void requestCode() {
		phone = phoneEdit.getText().toString();
		
		// Only the empty string is rejected here; whitespace-only input goes on to isValidPhone,
		// which sees it trimmed.
		if (phone == null||"".equals(phone)) {
			showToast("请先输入手机号码");
			return ;
		}
		if(!CryptoUtil.isValidPhone(phone.trim())){
			showToast("请输入正确的手机号码");
			return ;
		}
		new RequestCodeTask().execute(phone);
	}

	class RequestCodeTask extends AsyncTask<String, Object, Object> {

		@Override
		protected Object doInBackground(String... params) {
			return fetchCode(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showCodeResult((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lastResult = null;
			// The countdown starts before the network result is known; each failure path in
			// showCodeResult calls resetGetCodeButton.
			startCountdown();
		}

		/**
		 * The outcome travels through lastResult and codeKey rather than the returned flag.
		 */
		protected String fetchCode(String... params) {
			String flag = null;
			UserService userService = new UserService(ForgetPasswordActivity.this);
			try {
				lastResult = userService.requestSmsCode(params[0], UserService.SMS_TYPE_RESET_PASSWORD);
				try {
					if (lastResult != null && lastResult.isSuccess() && lastResult.getData() != null) {
						JSONObject jo = lastResult.getData();
						if (jo.has("codeKey")) {
							codeKey = jo.getString("codeKey");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (ApiRequestException e) {
				// lastResult stays null after this exception, so showCodeResult shows the generic
				// failure message.
				ErrorReporter.report(ForgetPasswordActivity.this, null, e);
			}
			return flag;
		}

		/**
		 * On success nothing is shown and the countdown keeps running; only failures produce a
		 * toast and re-enable the button.
		 */
		protected void showCodeResult(String result) {
			super.onPostExecute(result);
			if (lastResult != null) {
				if(!lastResult.isSuccess())
				{
					String msg = lastResult.getErrorInfo();
	            	if (msg != null && msg.trim().length() != 0) {
	            		showToast(msg);
	            	}
	            	else
	            	{
	            		showToast("验证码获取失败");
	            	}
					resetGetCodeButton();
				}
				
				
			} else {
				showToast("验证码获取失败");
				resetGetCodeButton();
			}

		}

	};
	public void back(View view){
		finish();
	}
	

}
