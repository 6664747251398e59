/*
 * Re-enables the confirm button in both outcomes; the success override passes the string in
 * responseInfo.a to RegisterActivity.handleSubmitResult, and the failure override shows a retry
 * toast and dismisses the loading dialog.
 */
package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;

/**
	 * 
	 *         <p>
	 *         快捷登录回调
	 */
	final class RegisterQuickLoginCallback extends d<String> {
		final RegisterActivity activity;
		RegisterQuickLoginCallback(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			activity.confirmButton.setEnabled(true);
			activity.showToast("快捷登录失败,请重试!");
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			activity.confirmButton.setEnabled(true);
			RegisterActivity.handleSubmitResult(activity, responseInfo.a);
		}
}
