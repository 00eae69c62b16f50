/*
 * Dialog click handler that opens LoginActivity in one of three ways, checked in order. A
 * non-empty loginAction builds the intent through IntentFactory with the extras. Otherwise a
 * positive requestCode starts it for a result and also passes the code as an extra. Failing both,
 * it is started plainly. Which button was pressed is never consulted.
 */
package me.gold.day.android.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

import me.gold.day.android.ui.LoginActivity;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
    final String loginAction;
    final Map extras;
    final Activity activity;
    final int requestCode;

    LoginRedirectListener(String loginAction,  Activity  activity,
                                 Map extras, int requestCode) {
        this.loginAction = loginAction;
        this.activity = activity;
        this.extras = extras;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(!TextUtils.isEmpty(loginAction)) {
            Intent intent = IntentFactory.createIntent(activity, LoginActivity.class, loginAction, extras);
            activity.startActivity(intent);
        }
        else if(requestCode > 0) {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra("startActivityForResult", requestCode);
            activity.startActivityForResult(intent, requestCode);
        }
        else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
