/*
 * Parses the string in responseInfo.a as a UserCarBean; when state is 1 and content is non-empty
 * it saves the first car's id in the static AppConfig.carId and calls setMainShop, leaving the
 * loading dialog open.
 */
package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;

/**
	 * 
	 *         <p>
	 *         获取车辆信息回调
	 */
	final class StoreDetailCarCallback extends d<String> {
		final StoreDetailActivity activity;
		StoreDetailCarCallback(StoreDetailActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onFailure(b_2 t, String strMsg) {
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			if (responseInfo.a != null) {
				Gson gson = new Gson();
				UserCarBean bean = gson.fromJson(responseInfo.a,
						UserCarBean.class);
				if (bean != null) {
					if (bean.getState() == 1 && bean.getContent() != null && bean.getContent().size() > 0) {
						AppConfig.carId = bean.getContent().get(0).getCarId();
						activity.setMainShop();
					}else {
						activity.showToast(bean.getInfo());
						activity.loadingDialog.dismiss();
					}
				} else {
					activity.loadingDialog.dismiss();
				}
			} else {
				activity.loadingDialog.dismiss();
			}
		}
	}
