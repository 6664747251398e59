/*
 * Posts empty message 0 to the given handler on each run, moving the countdown step from the timer
 * thread onto the handler's thread.
 */
package com.elrovio.app.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
	 * 
	 *         <p>
	 *         Description:短信验证时间倒计时
	 */
	public final class RegisterCountdownTask extends TimerTask {
		final RegisterActivity activity;
		private Handler handler;

		public RegisterCountdownTask(RegisterActivity activity, Handler handler) {
			this.activity = activity;
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
}
