/*
 * Dismisses the loading dialog in both outcomes; on success it parses responseInfo.a as a
 * StateBean and, for state 1, shows a success toast, finishes the activity and sets
 * AppConfig.userInfoChanged, otherwise shows the server's info.
 */
package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.StateBean;

/**
	 * 
	 *         <p>
	 *         提交回调
	 */
	final class UserDataChangeSubmitCallback extends d<String> {
		final UserDataChangeActivity activity;
		UserDataChangeSubmitCallback(UserDataChangeActivity activity) {
			this.activity =activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			activity.loadingDialog.dismiss();
			if (responseInfo.a != null) {
				Gson gson = new Gson();
				StateBean stateBean = gson.fromJson(responseInfo.a,
						StateBean.class);
				if (stateBean != null) {
					if (stateBean.getState() == 1) {
						// 修改成功
						activity.showToast("修改成功");
						activity.finish();
						// Being static, the flag outlives this activity, so code that checks
						// AppConfig.userInfoChanged later finds it true.
						AppConfig.userInfoChanged = true;
					} else {
						activity.showToast(stateBean.getInfo());
					}
				}
			}
		}
}
