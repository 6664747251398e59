/*
 * Handles the reply to ChangePwdAcitivity's password request, dismissing the loading dialog in
 * both outcomes. Failure shows a toast and writes a log line. Success parses the JSON with Gson,
 * then closes the activity on state 1 or shows the server's info text otherwise.
 */
package com.elrovio.app.activity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;

final class ChangePwdCallback extends com.a.a.c.a.d<String> {
	final ChangePwdAcitivity activity;

	ChangePwdCallback(ChangePwdAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		activity.loadingDialog.dismiss();
		activity.showToast("请求失败");
		Log.i("ChangePwdAcitivity", "result fail=");
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		// 将JSON数据转化为对象
		if (!TextUtils.isEmpty(response.a)) {
			Gson gson = new Gson();
			StateBean bean = gson.fromJson(response.a, StateBean.class);
			if(bean!=null){
				if(bean.getState()==1){
					activity.showToast("密码修改成功");
					activity.finish();
				}else{
					activity.showToast(bean.getInfo());
				}
			}
		}
	}
}
