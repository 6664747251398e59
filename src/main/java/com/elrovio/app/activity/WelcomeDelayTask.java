/*
 * Sleeps one second on whatever thread runs it, then posts message 3 to the activity's handler; an
 * interruption skips the post.
 */
package com.elrovio.app.activity;

/**
	 * 
	 *         <p>
	 *         Description:延迟处理任务
	 */
	final class WelcomeDelayTask implements Runnable {
		final WelcomeActivity activity;
		WelcomeDelayTask(WelcomeActivity activity) {
			this.activity =activity;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1 * 1000);
				activity.handler.sendEmptyMessage(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
