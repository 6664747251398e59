/*
 * Passes the String in message 35's obj to activity.parseCityJson; every other code, such as 36,
 * falls through with no action.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.os.Message;

/**
	 * 
	 *         Description:用户数据改变地址信息handler
	 */
	final class UserDataChangeHandler extends Handler {
		final UserDataChangeActivity activity;
		UserDataChangeHandler(UserDataChangeActivity activity) {
			this.activity =activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 35:
					activity.parseCityJson((String) msg.obj);
					break;
				default:
					break;
			}
		}
}
