/*
 * Handles the area-list reply. A non-null body is stored under cacheKey only when nothing is
 * cached there yet, and is then parsed by MainRepairWashActivity.parseAreaList. A failure falls
 * back to the cached text, if there is any.
 */
package com.elrovio.app.activity;

import com.elrovio.app.util.DataCache;

/**
 * 区域列表回调, 失败时使用缓存
 */
final class CacheCallback extends com.a.a.c.a.d<String> {
	final MainRepairWashActivity activity;
	private final String cacheKey;

	CacheCallback(MainRepairWashActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		// 缓存
		String cache = DataCache.getString(activity.getApplicationContext(), cacheKey);
		if (cache != null) {
			MainRepairWashActivity.parseAreaList(activity, cache);
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		// A null body takes the failure path, so the cached list is parsed instead.
		if (response.a == null) {
			onFailure(null, null);
			return;
		}
		// 存储缓存
		if (DataCache.getString(activity.getApplicationContext(), cacheKey) == null) {
			DataCache.saveString(activity.getApplicationContext(), cacheKey, response.a);
		}
		MainRepairWashActivity.parseAreaList(activity, response.a);
	}
}
