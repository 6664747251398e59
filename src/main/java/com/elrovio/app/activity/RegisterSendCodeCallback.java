/*
 * Parses the string in responseInfo.a as a StateBean and shows a toast: a sent message for state
 * 1, otherwise a failure message followed by the server's info text.
 */
package com.elrovio.app.activity;

import android.text.TextUtils;
import android.util.Log;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;

/**
	 * 
	 *         <p>
	 *         获取验证码请求返回结果解析类
	 */
	final class RegisterSendCodeCallback extends d<String> {
		final RegisterActivity activity;
		RegisterSendCodeCallback(RegisterActivity activity) {
			this.activity =activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			Log.i("RegisterActivity", "result fail=");
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			// An empty or null body, or JSON that parses to null, shows no toast at all; the
			// failure override only logs.
			if (!TextUtils.isEmpty(responseInfo.a)) {
				Gson gson = new Gson();
				StateBean bean = gson.fromJson(responseInfo.a,
						StateBean.class);
				if (bean != null) {
					if (bean.getState() == 1) {
						activity.showToast("验证码已发送");
					} else {
						activity.showToast("获取验证码失败:" + bean.getInfo());
					}
				}
			}
		}
}
