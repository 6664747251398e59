/*
 * Parses the string in responseInfo.a as a RepairManBean; on state 1 it stores the first content
 * entry in activity.repairMan and posts message 10 so the handler fills the form, otherwise it
 * only dismisses the loading dialog.
 */
package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.elrovio.app.bean.RepairManBean;

/**
	 * 
	 *         <p>
	 *         Description:返回维修工信息
	 */
	final class RepairManInfoCallback extends d<String> {
		final RepairManActivity activity;
		RepairManInfoCallback(RepairManActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			Gson gsonMan = new Gson();
			RepairManBean manBean = gsonMan.fromJson(responseInfo.a, RepairManBean.class);
			if (manBean.getState() == 1) {
				activity.repairMan = manBean.getContent().get(0);
				activity.handler.sendEmptyMessage(10);
			} else {
				activity.loadingDialog.dismiss();
			}
		}
}
