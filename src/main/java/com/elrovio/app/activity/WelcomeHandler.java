/*
 * On any message, starts MainActivity and finishes the welcome activity; message 3 first reads the
 * is_install flag from DataCache.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elrovio.R;
import com.elrovio.app.MainActivity;
import com.elrovio.app.util.DataCache;

/**
	 * 
	 *         <p>
	 *         Description:启动页消息处理，随后进入主页
	 */
	final class WelcomeHandler extends Handler {
		final WelcomeActivity activity;
		WelcomeHandler(WelcomeActivity activity) {
			this.activity =activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					DataCache.getBoolean(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.is_install));
					break;

			}
			// This runs after the switch, so any message code leads to MainActivity, not only 3.
			activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
			activity.finish();
		}
}
