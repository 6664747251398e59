/*
 * Handles main-thread results for the repair-worker certification screen, starting each message by
 * dismissing the activity's loading dialog. Message 0 carries the submit response string, message
 * 1 a generic failure, and message 10 fills the form from activity.repairMan.
 * RepairManUploadThread, RepairManSaveCallback and RepairManInfoCallback post these codes to
 * activity.handler.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrovio.R;
import com.elrovio.app.bean.StateBean;
import com.elrovio.app.util.AppUtils;

/**
	 * 
	 *         <p>
	 *         维修工认证handler
	 */
	final class RepairManHandler extends Handler {
		final RepairManActivity activity;
		RepairManHandler(RepairManActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// Dismissing first means every message, including unknown codes, closes the dialog.
			activity.loadingDialog.dismiss();
			switch (msg.what) {
				// 上传照片返回结果
				case 0:
					// Message 0 carries the upload response string. State 1 closes the screen;
					// other states show the server info.
					// A body that is not JSON, such as an error page, fails like message 1.
					Gson gson = new Gson();
					StateBean stateBean;
					try {
						stateBean = gson.fromJson((String) msg.obj, StateBean.class);
					} catch (JsonSyntaxException e) {
						activity.showToast("提交失败,请重试!");
						break;
					}
					// A null bean, such as from an empty body, shows nothing and leaves the screen
					// open.
					if (stateBean != null) {
						if (stateBean.getState() == 1) {
							activity.showToast("提交成功!");
							activity.finish();
						} else {
							activity.showToast(stateBean.getInfo());
						}
					}
					break;
				case 1:
					activity.showToast("提交失败,请重试!");
					break;
				case 10:
					if (activity.repairMan != null) {
						// A null workLife leaves the field empty; otherwise the 年 suffix is
						// appended, so 5 becomes 5年, which the upload thread strips again before
						// sending.
						activity.tvWorkTime.setText(activity.repairMan.getWorkLife() != null ? activity.repairMan.getWorkLife()+"年" : "");
						activity.tvRepairLocal.setText(activity.repairMan.getWorkArea());
						activity.tvRepairBrand.setText(activity.repairMan.getWorkCarBrand());
						activity.etSelfIntroduce.setText(activity.repairMan.getResume());
						// Each of the five photo views loads its matching occupation path with
						// display options built from the add_pic drawable.
						ImageLoader.getInstance().displayImage(activity.repairMan.getOccupationPath1(), activity.ivPicOne,
								AppUtils.createDisplayOptions(R.drawable.add_pic, RepairManActivity.class), null);
						ImageLoader.getInstance().displayImage(activity.repairMan.getOccupationPath2(), activity.ivPicTwo,
								AppUtils.createDisplayOptions(R.drawable.add_pic, RepairManActivity.class), null);
						ImageLoader.getInstance().displayImage(activity.repairMan.getOccupationPath3(), activity.ivPicThree,
								AppUtils.createDisplayOptions(R.drawable.add_pic, RepairManActivity.class), null);
						ImageLoader.getInstance().displayImage(activity.repairMan.getOccupationPath4(), activity.ivPicFour,
								AppUtils.createDisplayOptions(R.drawable.add_pic, RepairManActivity.class), null);
						ImageLoader.getInstance().displayImage(activity.repairMan.getOccupationPath5(), activity.ivPicFive,
								AppUtils.createDisplayOptions(R.drawable.add_pic, RepairManActivity.class), null);

						// Work areas are requested for the worker's city only after the form
						// fields are filled.
						RepairManActivity.requestWorkAreas(activity, activity.repairMan.getWorkCityId());
					} else {
						activity.loadingDialog.dismiss();
					}
					break;
			}
		}
}
