/*
 * Updates the get-code button on the UI thread for each message 10 posted by the countdown loop.
 * While seconds remain, the button is disabled and shows the count; at zero or below, the activity
 * resets it.
 */
package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler
{
    final ForgetPasswordActivity activity;

    CountdownHandler(final ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 10: {
                if (this.activity.countdownSeconds <= 0) {
                    this.activity.resetGetCodeButton();
                    return;
                }
                this.activity.getCodeButton.setEnabled(false);
                this.activity.getCodeButton.setText("" + this.activity.countdownSeconds);
            }
        }
    }
}
