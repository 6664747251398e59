/*
 * Dismisses the loading dialog in both outcomes; on success it parses responseInfo.a as a
 * StateBean and, for state 1, shows a success toast and finishes StoreDetailActivity, otherwise
 * shows a failure toast.
 */
package com.elrovio.app.activity;

import android.content.Intent;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.StateBean;

/**
	 * 
	 *         <p>
	 *         设置用户权限回调
	 */
	final class UserSettingCallback extends d<String> {
		final StoreDetailActivity activity;
		UserSettingCallback(StoreDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onFailure(b_2 t, String strMsg) {
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			activity.loadingDialog.dismiss();
			Gson gson = new Gson();
			StateBean stateBean = gson.fromJson(responseInfo.a,
					StateBean.class);
			if (stateBean != null && stateBean.getState() == 1) {
				activity.showToast("设置成功");
				// Only a non-zero setType returns result code 25 with EXTRA_SHOP_CHANGED set to true,
				// so the caller can tell a change was saved.
				if (activity.setType !=0) {
					Intent intent = new Intent();
					intent.putExtra(AppConfig.EXTRA_SHOP_CHANGED, true);
					// setResult comes before finish so the result reaches the caller.
					activity.setResult(25, intent);
				}
				activity.finish();
			} else {
				// A null bean, for example from an empty body, appends an empty string instead of
				// calling getInfo.
				activity.showToast("设置失败:" + (stateBean == null ? "" : stateBean.getInfo()));
			}
		}
}
