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
	 * Failures are ignored, so carBean keeps its previous value and initData does not run.
	 */
	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if (response.a != null) {
			Gson gson = new Gson();
			UserCarBean bean = gson.fromJson(response.a, UserCarBean.class);
			if (null != bean) {
				if (bean.getState() == 1) {
					// Only state 1 with a non-empty list sets carBean, taking the first entry.
					if(bean.getContent() != null && bean.getContent().size()>0){
						activity.carBean = (CarBean) bean.getContent().get(0);
						activity.initData();
					}
				}
			}
		}
	}
}
