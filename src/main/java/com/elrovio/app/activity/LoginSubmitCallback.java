/*
 * Finishes the password login started by LoginActivity.login. The dialog is dismissed first on
 * every path. State 1 passes the phone and password captured at submit time to handleLoginSuccess,
 * and any other state shows the server's info. An empty body or a null parse result shows the
 * retry message, as a failure does.
 */
package com.elrovio.app.activity;

import android.text.TextUtils;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;

/**
 * 密码登录回调
 */
final class LoginSubmitCallback extends d<String> {
	final LoginActivity activity;
	final String phone;
	final String password;

	LoginSubmitCallback(LoginActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onFailure(b_2 t, String strMsg) {
		activity.loadingDialog.dismiss();
		activity.showToast("登录失败,请重试!");
	}

	@Override
	public void onSuccess(h<String> responseInfo) {
		activity.loadingDialog.dismiss();
		if (!TextUtils.isEmpty(responseInfo.a)) {
			StateBean bean = new Gson().fromJson(responseInfo.a, StateBean.class);
			if (bean != null) {
				if (bean.getState() == 1) {
					LoginActivity.handleLoginSuccess(activity, phone, password);
				} else {
					activity.showToast("登录失败:" + bean.getInfo());
				}
				return;
			}
		}
		activity.showToast("登录失败,请重试!");
	}
}
