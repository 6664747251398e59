/*
 * Reads the user's car list after a shop is confirmed. With state 1 and at least one car, the
 * first car's id goes into AppConfig.carId and activity.submitShop continues the flow. Otherwise
 * the loading dialog is dismissed, and the server's info is shown when the reply parsed.
 */
package com.elrovio.app.activity;

import com.google.gson.Gson;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;

/**
 * 获取车辆信息回调, 取得carId后提交主修/主洗店铺
 */
final class CarSetCallback extends com.a.a.c.a.d<String> {
	final MainRepairWashActivity activity;

	CarSetCallback(MainRepairWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		activity.loadingDialog.dismiss();
		activity.showToast("请求失败");
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if (response.a != null) {
			UserCarBean bean = new Gson().fromJson(response.a, UserCarBean.class);
			if (bean != null) {
				if (bean.getState() == 1 && bean.getContent() != null && bean.getContent().size() > 0) {
					AppConfig.carId = bean.getContent().get(0).getCarId();
					activity.submitShop();
				} else {
					activity.showToast(bean.getInfo());
					activity.loadingDialog.dismiss();
				}
				return;
			}
		}
		activity.loadingDialog.dismiss();
	}
}
