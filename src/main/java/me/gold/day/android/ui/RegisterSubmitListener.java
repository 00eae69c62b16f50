/*
 * Checks the registration form in order and stops at the first failure with a toast. The name must
 * be present and at most 16 trimmed characters, a code must be entered, a code request must
 * already have been made, and the phone must be present and valid. Only then does it show the
 * loading layout and call submitRegister with the entered code and the stored code key.
 */
package me.gold.day.android.ui;

import android.view.View;

import me.gold.day.android.ui.liveroom.util.CryptoUtil;

class RegisterSubmitListener implements View.OnClickListener{
	
	MeKaiHuActivity activity;
	
	RegisterSubmitListener(MeKaiHuActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(final View view) {
        // The name field goes into codeText and the qq field into inviteCode before any check, so
        // both are stored even when validation fails.
        activity.codeText = activity.nameEdit.getText().toString();
        activity.inviteCode = activity.qqEdit.getText().toString();
        if (activity.codeText == null || activity.codeText.trim().length() == 0) {
            activity.showToast("请填写您的真实姓名");
            return;
        }
        if (activity.codeText.trim().length() > 16) {
            activity.showToast("用户名不能超过16个字符");
            return;
        }
        final String s = activity.codeEdit.getText().toString();
        if (s == null || "".equals(s)) {
            activity.showToast("验证码不能为空");
            return;
        }
        if (activity.apiResult == null) {
            activity.showToast("请获取验证码");
            return;
        }
        if (activity.phoneNumber == null || activity.phoneNumber.trim().length() == 0) {
            activity.showToast("手机号码不能为空");
            return;
        }
        if (!CryptoUtil.isValidPhone(activity.phoneNumber)) {
            activity.showToast("手机号码格式不正确");
            return;
        }
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.submitRegister(s, activity.codeKey);
    }
}
