package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for a Umeng single-sign-on handler, which gets the result of its login screen.
 */
public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
