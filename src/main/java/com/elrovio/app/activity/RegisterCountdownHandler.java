/*
 * Drives the resend countdown and the verification-code request on the activity's handler. Message
 * 0 decrements activity.time, shows the remaining count on the button and, at zero, cancels the
 * timer and restores the button; message 1 picks the code URL by activity.type and calls
 * sendCodeRequest with the cookie store in msg.obj.
 */
package com.elrovio.app.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.elrovio.R;
import com.elrovio.app.util.AppUtils;

import org.apache.http.client.CookieStore;

/**
	 * 
	 *         <p>
	 *         Description:定时器程序处理
	 */
	final class RegisterCountdownHandler extends Handler {
		final RegisterActivity activity;
		RegisterCountdownHandler(RegisterActivity activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					activity.time--;
					activity.getCodeButton.setText("重新发送(" + activity.time + ")");
					// With time at 1, one tick makes it 0, which stops the timer and restores the
					// label, color, background and enabled state.
					if (activity.time == 0) {
						activity.timer.cancel();
						activity.getCodeButton.setText("获取验证码");
						activity.getCodeButton.setTextColor(Color.parseColor("#333333"));
						activity.getCodeButton.setBackgroundResource(R.drawable.btn_surface_get_code_n);
						activity.getCodeButton.setEnabled(true);
					}
					break;
				case 1:
					// Type 1 uses the registration code URL; types 2, 34 and 3 all use the
					// forget-code URL; any other type sends nothing.
					switch (activity.type) {
						case 1:
							String url = AppUtils.getAppdalUrl(activity.getApplicationContext(), R.string.url_get_regist_code);
							RegisterActivity.sendCodeRequest(activity, (CookieStore) msg.obj, url);
							break;
						case 2:
						case 34:
							RegisterActivity.sendCodeRequest(activity, (CookieStore) msg.obj, AppUtils.getAppdalUrl(activity.getApplicationContext(), R.string.url_get_forget_code));
							break;
						case 3:
							RegisterActivity.sendCodeRequest(activity, (CookieStore) msg.obj, AppUtils.getAppdalUrl(activity.getApplicationContext(), R.string.url_get_forget_code));
							break;
					}
					break;
				default:
					break;
			}
		}
}
