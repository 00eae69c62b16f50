/*
 * Runs an SMS code check for UserService off the main thread. onPreExecute shows the dialog,
 * doInBackground calls the owner's checkSmsCode with the code and key fixed at construction, and
 * onPostExecute dismisses the dialog and hands the result to the callback. The strings passed to
 * execute are never read.
 */
package me.gold.day.android.service.api;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.calrenor.day.entity.response.AliApiResult;

class SmsCheckTask extends AsyncTask<String, Void, AliApiResult> {

    final UserService owner;

    final   ProgressDialog  dialog;
    final   String  code;
    final   String  codeKey;
    final Handler.Callback callback;

    SmsCheckTask(UserService owner, ProgressDialog dialog,
                    String code, String codeKey, Handler.Callback callback) {
        this.owner = owner;
        this.dialog = dialog;
        this.code = code;
        this.codeKey = codeKey;
        this.callback = callback;
    }

    @Override
    protected AliApiResult doInBackground(String... params) {
        return runCheck(params);
    }

    @Override
    protected void onPostExecute(AliApiResult result) {
        notifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    protected AliApiResult runCheck(String... params) {
        return owner.checkSmsCode(code, codeKey);
    }

    protected void notifyResult(AliApiResult ret) {
        if(dialog != null) {
            dialog.dismiss();
        }

        if(callback != null) {
            // The result travels in msg.obj with what set to 0. It is null when checkSmsCode got
            // no reply or hit an exception, so the callback must handle null.
            Message msg = new Message();
            msg.obj = ret;
            msg.what = 0;
            callback.handleMessage(msg);
        }
    }
}
