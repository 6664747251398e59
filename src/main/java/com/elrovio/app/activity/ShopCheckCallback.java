/*
 * Chooses which MyCapitalActivity parser handles a shop-check response. If the body's "info"
 * string is non-empty and contains familyShopId or xicheShopId, it goes to
 * handleAccountInfoResponse. Otherwise it goes to handleAccountResponse, and so does a body that
 * is not a JSON object or has no info key, through the JSONException branch. A failure or a null
 * body is ignored.
 */
package com.elrovio.app.activity;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断是否为商家
 * 
 * @ClassName: ShopCheckCallback
 * @Description: 判断是否为商家
 * 
 */
final class ShopCheckCallback extends com.a.a.c.a.d<String> {

	final MyCapitalActivity activity;

	ShopCheckCallback(MyCapitalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(com.a.a.b.b_2 error, String msg) {
	}

	@Override
	public void onSuccess(com.a.a.c.h<String> responseInfo) {
		if (responseInfo.a != null) {
			Gson gson=new Gson();
			try {
				// The body is parsed again for each check; getString throws JSONException when
				// info is missing, and that exception is caught below.
				if (!TextUtils.isEmpty(new JSONObject(responseInfo.a).getString(
						"info"))
						&& (new JSONObject(responseInfo.a).getString("info").contains("familyShopId") || new JSONObject(responseInfo.a)
								.getString("info").contains("xicheShopId"))) {
					MyCapitalActivity.handleAccountInfoResponse(activity, responseInfo, gson);
				} else {
					MyCapitalActivity.handleAccountResponse(activity, responseInfo, gson);
				}
			} catch (JSONException e) {
				MyCapitalActivity.handleAccountResponse(activity, responseInfo, gson);
			}
		}
	}

}
