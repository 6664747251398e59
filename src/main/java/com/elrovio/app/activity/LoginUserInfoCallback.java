/*
 * Applies the first entry of the user-info reply. isPromoter goes to LoginActivity.sourceType and
 * positionType to userStatus, and a non-empty mobile number replaces AppConfig.phoneNumber. The
 * handler then receives 10010. A failure, an empty body, another state or an empty content list
 * sends 10086 instead and leaves those fields as they were.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.UserInfoBean;
import com.elrovio.app.config.AppConfig;

/**
 * 获取用户信息回调：更新推广员标志、认证状态和手机号，然后通知handler
 */
final class LoginUserInfoCallback extends d<String> {
	final Handler handler;

	LoginUserInfoCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onFailure(b_2 t, String strMsg) {
		handler.sendEmptyMessage(10086);
	}

	@Override
	public void onSuccess(h<String> responseInfo) {
		if (!TextUtils.isEmpty(responseInfo.a)) {
			UserInfoBean userInfo = new Gson().fromJson(responseInfo.a, UserInfoBean.class);
			if (userInfo != null && userInfo.getState() == 1
					&& userInfo.getContent() != null && !userInfo.getContent().isEmpty()) {
				// Only index 0 is read; any further entries are ignored.
				UserInfoBean.UserInfo info = userInfo.getContent().get(0);
				LoginActivity.sourceType = info.getIsPromoter();
				LoginActivity.userStatus = info.getPositionType();
				if (!TextUtils.isEmpty(info.getMobileNumber())) {
					AppConfig.phoneNumber = info.getMobileNumber();
				}
				handler.sendEmptyMessage(10010);
				return;
			}
		}
		handler.sendEmptyMessage(10086);
	}
}
