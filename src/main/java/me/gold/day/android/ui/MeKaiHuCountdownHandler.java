/*
 * Main-thread half of the send-code countdown: MeKaiHuCountdownRunnable lowers countdownSeconds on
 * a worker thread and posts message 10, and this handler redraws sendCodeButton from that shared
 * field.
 */
package me.gold.day.android.ui;

import android.os.Handler;
import android.os.Message;

class MeKaiHuCountdownHandler extends Handler {
final MeKaiHuActivity activity;

MeKaiHuCountdownHandler(MeKaiHuActivity activity) {
	super();
	this.activity = activity;
}

/**
 * Message 10 shows the remaining seconds on the disabled button, and resets it at zero or below.
 */
public void handleMessage(Message msg) {
	switch (msg.what) {
	case 10:
		if (activity.countdownSeconds <= 0) {
			activity.resetSendButton();
		} else {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText("" + activity.countdownSeconds);
		}
		break;
	}
}

}
