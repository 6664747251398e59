package com.elrovio.app.activity;

import com.elrovio.app.util.DataCache;

/**
 * On failure this falls back to cached data. On success it stores the response only when the key
 * has no cache yet, so an existing entry is never replaced here.
 */
final class WorkCacheCallback extends com.a.a.c.a.d<String> {
	final WorkActivity activity;
	private final String cacheKey;

	WorkCacheCallback(WorkActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		if(DataCache.getCache(activity.getApplicationContext(), cacheKey) != null){
			activity.handleResult(DataCache.getCache(activity.getApplicationContext(), cacheKey));
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		if(DataCache.getCache(activity.getApplicationContext(), cacheKey) == null){
			DataCache.putCache(activity.getApplicationContext(), cacheKey, response.a);
		}
		activity.handleResult(response.a);
	}
}
