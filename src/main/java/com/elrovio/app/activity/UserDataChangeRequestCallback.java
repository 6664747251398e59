/*
 * Forwards the request outcome to the given handler instead of touching any activity: the success
 * override posts message 35 carrying responseInfo.a, and the failure override posts empty message
 * 36.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.os.Message;

import com.a.a.b.b_2;
import com.a.a.c.h;
import com.a.a.c.a.d;

/**
	 * 
	 *         Description:用户数据改变请求地址信息回调
	 */
	final class UserDataChangeRequestCallback extends d<String> {
		private final Handler handler;
		UserDataChangeRequestCallback(Handler handler) {
			this.handler = handler;
		}
		@Override
		public void onFailure(b_2 t, String strMsg) {
			handler.sendEmptyMessage(36);
		}

		@Override
		public void onSuccess(h<String> responseInfo) {
			Message msg = new Message();
			msg.what = 35;
			msg.obj = responseInfo.a;
			handler.sendMessage(msg);
		}
}
