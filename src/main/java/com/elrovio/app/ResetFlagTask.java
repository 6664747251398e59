/*
 * Timer task that sets MainActivity's static pendingFlag back to false when the timer fires.
 */
package com.elrovio.app;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
	final MainActivity mainActivity;

	ResetFlagTask(MainActivity activity) {
		this.mainActivity = activity;
	}
	@Override
	public final void run() {
		MainActivity.pendingFlag = false;
	}
}
