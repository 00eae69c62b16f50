/*
 * Runs a bare message loop on its own thread: prepares a Looper, then blocks looping.
 */
package me.gold.day.android.app;

import android.os.Looper;

class LooperThread extends Thread {
	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
