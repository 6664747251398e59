/*
 * Handles the reply to an integral exchange made from MyIntegralActivity. A state of 1 finishes
 * the activity with result code 22 and a true "result_integral" extra for the screen that started
 * it; any other state shows the server's info. The progress dialog is closed on failure and on
 * success.
 */
package com.elrovio.app.activity;

import android.content.Intent;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.bean.UserInfoBean;

final class MyIntegralExchangeCallback extends d<String> {

    final MyIntegralActivity activity;

    MyIntegralExchangeCallback(MyIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onSuccess(h<String> response) {
        activity.progressDialog.dismiss();
        if (response.a != null) {
            Gson gson = new Gson();
            // The reply is parsed as UserInfoBean, but only its state and info are read.
            UserInfoBean userInfoBean = gson.fromJson(response.a, UserInfoBean.class);
            if (userInfoBean != null) {
                if (userInfoBean.getState() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("result_integral", true);
                    activity.setResult(22, intent);
                    activity.finish();
                } else {
                    activity.showMessage(userInfoBean.getInfo());
                }
            }
        }
    }

}
