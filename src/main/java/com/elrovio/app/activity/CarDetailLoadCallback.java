package com.elrovio.app.activity;

import com.google.gson.Gson;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.bean.UserCarBean.CarBean;

final class CarDetailLoadCallback extends com.a.a.c.a.d<String> {
	final CarDetailActivity activity;

	CarDetailLoadCallback(CarDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * On failure carBean keeps its previous value and initData does not run; the user is told.
	 */
	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		activity.showToast("请求失败");
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if (response.a != null) {
			Gson gson = new Gson();
			UserCarBean bean = gson.fromJson(response.a, UserCarBean.class);
			if (null != bean) {
				if (bean.getState() == 1) {
					// Only state 1 with a non-empty list sets carBean, taking the entry of the car shown.
					if(bean.getContent() != null && bean.getContent().size()>0){
						for (CarBean car : bean.getContent()) {
							if (activity.carBean.getCarId().equals(car.getCarId())) {
								activity.carBean = car;
							}
						}
						activity.initData();
					}
				}
			}
		}
	}
}
