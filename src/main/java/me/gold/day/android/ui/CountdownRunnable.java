/*
 * Background countdown loop: while the activity's counting flag is set, it decrements
 * countdownSeconds and posts message 10 to the handler about once a second. Clearing the flag ends
 * the loop.
 */
package me.gold.day.android.ui;

class CountdownRunnable implements Runnable
{
    final ForgetPasswordActivity activity;

    CountdownRunnable(final ForgetPasswordActivity forgetPasswordActivity) {
        this.activity = forgetPasswordActivity;
    }

    public void run() {
        while (this.activity.counting) {
            --this.activity.countdownSeconds;
            this.activity.countdownHandler.sendEmptyMessage(10);
            try {
                Thread.sleep(1000L);
            }
            catch (final Exception ex) {}
        }
    }
}
