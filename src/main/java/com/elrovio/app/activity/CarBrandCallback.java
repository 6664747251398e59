/*
 * Supplies car brand JSON to MainRepairWashActivity.parseCarBrands and uses DataCache under
 * cacheKey as a fallback. On success the response is written to the cache only when nothing is
 * stored under that key yet, and then it is parsed. On failure the cached string, if there is one,
 * is parsed instead; otherwise nothing happens.
 */
package com.elrovio.app.activity;

import com.elrovio.app.util.DataCache;

/**
 * 车品牌回调
 * 
 * @ClassName: CarBrandCallback
 * @Description: 车品牌回调
 * 
 */
final class CarBrandCallback extends com.a.a.c.a.d<String> {

	final MainRepairWashActivity activity;
	private final String cacheKey;

	CarBrandCallback(MainRepairWashActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 error, String msg) {
		// 缓存
		if (DataCache.getString(activity.getApplicationContext(), cacheKey) != null) {
			MainRepairWashActivity.parseCarBrands(activity, DataCache.getString(activity
					.getApplicationContext(), cacheKey));
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> data) {
		// 存储缓存
		if (DataCache.getString(activity.getApplicationContext(), cacheKey) == null)
			DataCache.saveString(activity.getApplicationContext(), cacheKey,
					data.a);
		// The fresh response is parsed even when an older cached value was kept, so the cache
		// keeps the first successful response rather than the latest.
		MainRepairWashActivity.parseCarBrands(activity, data.a);
	}
}
