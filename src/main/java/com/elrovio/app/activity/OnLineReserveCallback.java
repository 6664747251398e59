/*
 * Reports the result of an online reservation from OnLineReserveActivity as a message: a request
 * failure, a success, or an error carrying the server's info. The progress dialog is closed on
 * failure and on success.
 */
package com.elrovio.app.activity;

import android.text.TextUtils;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.bean.StateBean;

final class OnLineReserveCallback extends d<String> {

    final OnLineReserveActivity activity;

    OnLineReserveCallback(OnLineReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        activity.progressDialog.dismiss();
        activity.showMessage("请求失败");
    }

    @Override
    public void onSuccess(h<String> response) {
        activity.progressDialog.dismiss();
        // TextUtils.isEmpty skips both a null and an empty body, so neither produces a message.
        if (!TextUtils.isEmpty(response.a)) {
            Gson gson = new Gson();
            StateBean stateBean = gson.fromJson(response.a, StateBean.class);
            if (stateBean != null) {
                if (stateBean.getState() == 1) {
                    activity.showMessage("预定成功");
                } else {
                    activity.showMessage("预定出错:" + stateBean.getInfo());
                }
            }
        }
    }

}
