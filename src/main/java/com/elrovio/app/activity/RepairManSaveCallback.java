package com.elrovio.app.activity;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;

/**
	 * 
	 *         Description:保存维修工认证信息
	 */
	final class RepairManSaveCallback extends d<String> {
		final RepairManActivity activity;
		RepairManSaveCallback(RepairManActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			activity.loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			// The dialog closes before the handler's message 0 handles the result; on failure it
			// closes without any result handling.
			activity.loadingDialog.dismiss();
			activity.handler.obtainMessage(0, responseInfo.a).sendToTarget();
		}
}
