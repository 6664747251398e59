/*
 * Handles the messages posted for ApplayActivity's application request and area list, dismissing
 * the loading dialog first for every message. what 1 shows a failure toast and what 35 passes the
 * string payload to parseAreas. what 0 parses a StateBean. On state 1 a non-salesman is sent on to
 * RepairManActivity with the area map, a salesman gets a success toast, and both finish the
 * activity; any other state shows the bean's info.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.elrovio.app.bean.SerializableMap;
import com.elrovio.app.bean.StateBean;
import com.elrovio.app.config.AppConfig;

final class ApplyHandler extends Handler {

	final ApplayActivity activity;

	ApplyHandler(ApplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.loadingDialog.dismiss();
		switch (message.what) {
		case 1:
			activity.showToast("申请失败,请重试!");
			return;
		case 0:
			// statusChanged is set as soon as a response arrives, even when the server rejects the
			// request.
			AppConfig.statusChanged = true;
			StateBean stateBean = new Gson().fromJson(
					((String) message.obj), StateBean.class);
			// A null bean leaves the screen open with no toast.
			if (stateBean != null)
				if (stateBean.getState() == 1) {
					if (!activity.isSalesman) {
						Intent intent = new Intent(
								activity.getApplicationContext(), RepairManActivity.class);
						// Wrapping areaIdMap in a SerializableMap lets the whole map travel as the
						// single Intent extra "map".
						SerializableMap serializableMap = new SerializableMap();
						serializableMap.setMap(activity.areaIdMap);
						intent.putExtra("map", serializableMap);
						activity.startActivity(intent);
					}else{
						activity.showToast("申请成功");
					}
					// Runs for both salesman and non-salesman, so a successful application always
					// closes this screen.
					activity.finish();
				} else {
					activity.showToast(stateBean.getInfo());
				}
			return;
		case 35:
			activity.parseAreas(((String) message.obj));
		// Case 35 falls through to here, which only returns.
		default:
			return;
		}
	}
}
