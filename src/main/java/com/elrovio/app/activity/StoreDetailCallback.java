/*
 * Dismisses the loading dialog in both outcomes and, on success, parses the string in
 * responseInfo.a as a StoreBean; a state of 1 with at least one content entry stores the first
 * entry in activity.store and calls bindData.
 */
package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrovio.app.bean.StoreBean;

/**
	 * 
	 *         <p>
	 *         Description:门店详情回调
	 */
	final class StoreDetailCallback extends d<String> {
		final StoreDetailActivity activity;
		StoreDetailCallback(StoreDetailActivity activity) {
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
			// A body that is not JSON, such as an error page, binds nothing.
			StoreBean bean = null;
			try {
				bean = gson.fromJson(responseInfo.a, StoreBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (bean != null) {
				// A state other than 1, a null content list or an empty one leaves the screen
				// unbound.
				if (bean.getState() == 1 && bean.getContent() != null && bean.getContent().size() > 0) {
					activity.store = bean.getContent().get(0);
					activity.bindData();
				}
			}
		}
}
