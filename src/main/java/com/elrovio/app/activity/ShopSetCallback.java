/*
 * Handles the reply to setting the main repair or wash shop, and dismisses the dialog either way.
 * State 1 sets result code 24 with EXTRA_SHOP_CHANGED true and finishes the screen. Otherwise the
 * server's info, or nothing when the bean is null, is appended to the failure toast.
 */
package com.elrovio.app.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;
import com.elrovio.app.config.AppConfig;

/**
 * 设置主修/主洗店铺回调
 */
final class ShopSetCallback extends com.a.a.c.a.d<String> {
	final MainRepairWashActivity activity;

	ShopSetCallback(MainRepairWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		activity.loadingDialog.dismiss();
		activity.showToast("设置失败");
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		// Gson returns null for a null body, so that case lands in the failure branch.
		StateBean stateBean = new Gson().fromJson(response.a, StateBean.class);
		if (stateBean != null && stateBean.getState() == 1) {
			activity.showToast("设置成功");
			// 通知车辆页面(请求码24)主修/主洗店铺已更换
			Intent intent = new Intent();
			intent.putExtra(AppConfig.EXTRA_SHOP_CHANGED, true);
			activity.setResult(24, intent);
			activity.finish();
		} else {
			activity.showToast("设置失败:" + (stateBean == null ? "" : stateBean.getInfo()));
		}
	}
}
