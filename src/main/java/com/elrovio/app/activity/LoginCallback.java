/*
 * Completes the welcome screen's silent auto-login. On state 1, it takes the cookie store from the
 * WelcomeActivity's httpRequest and stores the trimmed user name as the phone number. It then
 * fetches user info through LoginActivity.getUserInfo. A failure, an empty reply or any other
 * state only writes a log line and leaves AppConfig untouched, with no message to the user.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;
import com.elrovio.app.config.AppConfig;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 启动页自动登录回调
 */
final class LoginCallback extends d<String> {
	final WelcomeActivity activity;
	final String userName;

	LoginCallback(WelcomeActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void onFailure(b_2 t, String strMsg) {
		Log.i("WelcomeActivity", "auto login fail=" + strMsg);
	}

	@Override
	public void onSuccess(h<String> responseInfo) {
		// isEmpty covers both a null and an empty body before Gson sees it.
		if (!TextUtils.isEmpty(responseInfo.a)) {
			StateBean bean = new Gson().fromJson(responseInfo.a, StateBean.class);
			if (bean != null && bean.getState() == 1) {
				// 从本次请求的客户端取出登录凭证
				LoginActivity.saveCookieStore(((DefaultHttpClient) activity.httpRequest.a())
						.getCookieStore(), activity.getApplicationContext());
				AppConfig.phoneNumber = userName.trim();
				LoginActivity.getUserInfo(activity.getApplicationContext(), new Handler());
				return;
			}
		}
		Log.i("WelcomeActivity", "auto login fail=" + responseInfo.a);
	}
}
