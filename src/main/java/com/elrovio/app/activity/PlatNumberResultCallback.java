package com.elrovio.app.activity;

import android.util.Log;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;

/**
	 * 
	 *         <p>
	 *         Description:获取数据返回结果回调
	 */
	final class PlatNumberResultCallback extends d<String> {
		final PlatNumberActivity activity;
		PlatNumberResultCallback(PlatNumberActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onFailure(b_2 t, String strMsg) {
			Log.i("PlatNumberActivity", "result fail=");
			// On failure handleCarModelResult receives null instead of a response string, so both
			// outcomes go through the same method.
			PlatNumberActivity.handleCarModelResult(activity, null);

		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			Log.i("PlatNumberActivity", "result=" + responseInfo.a);
			PlatNumberActivity.handleCarModelResult(activity, responseInfo.a);
		}
}
