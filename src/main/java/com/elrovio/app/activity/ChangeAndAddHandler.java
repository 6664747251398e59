/*
 * Handles result messages for ChangeAndAddActivity. Message 0 carries the reply JSON in obj, and
 * message 1 means the request failed. The loading dialog is dismissed first for either message.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.elrovio.app.ActivityStackManager;
import com.elrovio.app.bean.StateBean;
import com.elrovio.app.config.AppConfig;

final class ChangeAndAddHandler extends Handler {
	final ChangeAndAddActivity activity;

	ChangeAndAddHandler(ChangeAndAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		switch (msg.what) {
		case 0:
			Gson gson = new Gson();
			StateBean bean = gson.fromJson((String) msg.obj,
					StateBean.class);
			if (null == bean) {
				return;
			} else {
				// On state 1 the activity's results are set and garageChanged is flagged before
				// the mode decides how to close. Mode 7 also pops CarDetailActivity and flags
				// carDetailChanged. Mode 8 returns result code 17 with change_and_add set to true.
				// Any other mode leaves the screen open, and a state other than 1 shows the
				// server's info text.
				if (bean.getState() == 1) {
					activity.setResult();
					activity.setResultForBrowerActivity();
					AppConfig.garageChanged = true;
					Intent intent = new Intent();
					intent.putExtra("change_and_add", true);
					switch(activity.mode){
					case 7:
						activity.showToast("修改成功");
						ActivityStackManager.getInstance().popActivity(
								CarDetailActivity.class);
						AppConfig.carDetailChanged = true;
						activity.finish();
						break;
					case 8:
						activity.setResult(17, intent);
						activity.showToast("添加成功");
						activity.finish();
						break;
					}
				} else {
					activity.showToast(bean.getInfo());
				}
			}
			break;
		case 1:
			activity.showToast("无法连接网络,请检查网络设置");
			break;
		}
	}
}
