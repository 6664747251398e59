/*
 * Passes the string in responseInfo.a to PlatNumberActivity.handleCarBrandResult and then
 * dismisses the activity's loading dialog; the failure override only logs and dismisses the
 * dialog.
 */
package com.elrovio.app.activity;

import android.util.Log;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;

/**
	 * 
	 *         <p>
	 *         Description:提交数据返回结果回调
	 */
	final class PlatNumberDismissCallback extends d<String> {
		final PlatNumberActivity activity;
		PlatNumberDismissCallback(PlatNumberActivity activity) {
			this.activity = activity;
		}
		@Override
		public void onFailure(b_2 t, String strMsg) {
			Log.i("PlatNumberActivity", "result fail=");
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			PlatNumberActivity.handleCarBrandResult(activity, responseInfo.a);
			// The dialog closes only after handleCarBrandResult returns.
			activity.loadingDialog.dismiss();
		}
}
