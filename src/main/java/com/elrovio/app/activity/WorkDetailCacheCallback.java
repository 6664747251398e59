package com.elrovio.app.activity;

import com.elrovio.app.util.DataCache;

/**
 * Same cache rule as the list callback: failure falls back to the cache, and success writes the
 * cache only when the key has none. Results go to parseBrandNames.
 */
final class WorkDetailCacheCallback extends com.a.a.c.a.d<String> {
	final WorkActivity activity;
	private final String cacheKey;

	WorkDetailCacheCallback(WorkActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}
	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		if(DataCache.getString(activity.getApplicationContext(), cacheKey) != null){
			WorkActivity.parseBrandNames(activity, DataCache.getString(activity.getApplicationContext(), cacheKey));
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if(DataCache.getString(activity.getApplicationContext(), cacheKey) == null){
			DataCache.saveString(activity.getApplicationContext(), cacheKey, response.a);
		}
		WorkActivity.parseBrandNames(activity, response.a);
	}
}
