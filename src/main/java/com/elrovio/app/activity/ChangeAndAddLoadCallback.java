/*
 * Loads the car for ChangeAndAddActivity, dismissing the loading dialog on either outcome. On a
 * state-1 reply with a non-empty list, the first car becomes activity.car and its two shop names
 * fill tvRepair and tvWash. Any other reply leaves the views unchanged.
 */
package com.elrovio.app.activity;

import com.google.gson.Gson;
import com.elrovio.app.bean.UserCarBean;

final class ChangeAndAddLoadCallback extends com.a.a.c.a.d<String> {
	final ChangeAndAddActivity activity;
	ChangeAndAddLoadCallback(ChangeAndAddActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		if (response.a != null) {
			Gson gson = new Gson();
			UserCarBean bean = gson.fromJson(response.a, UserCarBean.class);
			if (null != bean) {
				if (bean.getState() == 1) {
					if(bean.getContent() != null && bean.getContent().size()>0){
						activity.car = bean.getContent().get(0);
						activity.tvRepair.setText(activity.car.getFamilyShopName());
						activity.tvWash.setText(activity.car.getXicheShopName());
					}
				}
			}
		}
	}
}
