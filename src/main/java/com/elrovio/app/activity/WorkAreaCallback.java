package com.elrovio.app.activity;

/**
 * 工作区域列表回调
 */
final class WorkAreaCallback extends com.a.a.c.a.d<String> {
	final RepairManActivity activity;

	WorkAreaCallback(RepairManActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		// areaMap stays null; choosing an area then shows "获取工作区域失败".
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if (response.a != null) {
			RepairManActivity.parseWorkAreas(activity, response.a);
		}
	}
}
