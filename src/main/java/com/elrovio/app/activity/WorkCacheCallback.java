/*
 * Feeds area data to WorkActivity.parseAreaNames, with DataCache under cacheKey as the fallback
 * when the request fails.
 */
package com.elrovio.app.activity;

import com.elrovio.app.util.DataCache;

final class WorkCacheCallback extends com.a.a.c.a.d<String> {
	final WorkActivity activity;
	private final String cacheKey;

	WorkCacheCallback(WorkActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 exception, String strMsg) {
		if(DataCache.getString(activity.getApplicationContext(), cacheKey) != null){
			WorkActivity.parseAreaNames(activity, DataCache.getString(activity.getApplicationContext(), cacheKey));
		}
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> response) {
		// The cache is written only while the key is empty, so a later success never replaces the
		// stored text. On failure the cached text is parsed if it exists; otherwise nothing
		// happens.
		if(DataCache.getString(activity.getApplicationContext(), cacheKey) == null){
			DataCache.saveString(activity.getApplicationContext(), cacheKey, response.a);
		}
		WorkActivity.parseAreaNames(activity, response.a);
	}
}
