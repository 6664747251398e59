/*
 * Checks the JSON state of a response and, on state 1, takes the cookie store of the HTTP client
 * from clientSource and posts it to the activity's handler as message 1, with the store in obj.
 */
package com.elrovio.app.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.a_2;
import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;

import org.apache.http.impl.client.DefaultHttpClient;

/**
	 * 
	 *         <p>
	 *         获取cookie请求返回结果解析
	 */
	final class RegisterCookieCallback extends d<String> {
		final RegisterActivity activity;
		/**
		 * Source of the client whose cookie store is forwarded; clientSource.a() must return a
		 * DefaultHttpClient or the cast throws ClassCastException.
		 */
		private final a_2 clientSource;

		RegisterCookieCallback(RegisterActivity activity, a_2 clientSource) {
			this.activity = activity;
			this.clientSource = clientSource;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			Log.i("RegisterActivity", "result fail=");
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			// An empty or null body is ignored, as is any state other than 1.
			if (!TextUtils.isEmpty(responseInfo.a)) {
				Gson gson = new Gson();
				StateBean bean = gson.fromJson(responseInfo.a,
						StateBean.class);
				if (bean != null) {
					if (bean.getState() == 1) {
						// 访问成功
						DefaultHttpClient httpClient = (DefaultHttpClient) clientSource
								.a();
						Message message = new Message();
						message.what = 1;
						message.obj = httpClient.getCookieStore();
						activity.handler.sendMessage(message);
					}
				}
			}
		}
}
