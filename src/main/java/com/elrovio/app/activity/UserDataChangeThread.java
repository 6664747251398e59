package com.elrovio.app.activity;

/**
	 * 
	 *         <p>
	 *         Description:加载城市数据线程
	 */
	final class UserDataChangeThread extends Thread {
		final UserDataChangeActivity activity;
		UserDataChangeThread(UserDataChangeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs loadAreaData on this thread instead of the main thread.
			UserDataChangeActivity.loadAreaData(activity);
		}
}
