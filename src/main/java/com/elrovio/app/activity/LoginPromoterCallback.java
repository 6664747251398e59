/*
 * Parses the string in responseInfo.a as a UserInfoBean and, when its state is 1, copies the first
 * content entry's isPromoter value into the static LoginActivity.sourceType; nothing else reacts
 * to the result.
 */
package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.UserInfoBean;

/**
	 * 
	 *         Description:获取用户信息返回结果回调
	 */
	final class LoginPromoterCallback extends d<String> {
		final RegisterActivity activity;
		LoginPromoterCallback(RegisterActivity activity) {
			this.activity =activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {

		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			// A null string leaves sourceType unchanged.
			if (responseInfo.a != null) {
				Gson gson = new Gson();
				UserInfoBean userInfo = gson.fromJson(responseInfo.a,
						UserInfoBean.class);
				if (userInfo != null) {
					// Only state 1 reads content, and get(0) requires at least one content entry.
					if (userInfo.getState() == 1) {
						// 访问成功
						LoginActivity.sourceType = userInfo.getContent().get(0)
								.getIsPromoter();
					}
				}
			}
		}
}
