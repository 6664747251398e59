/*
 * Fetches the account for MyIntegralActivity, copies the first account's integral and
 * profitFriendTotal into AppConfig's static fields and shows the integral in integralDetail. The
 * progress dialog is closed whether the request fails or succeeds.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.UserAccountBean;

final class MyIntegralAccountCallback extends d<String> {

    final MyIntegralActivity activity;

    MyIntegralAccountCallback(MyIntegralActivity activity) {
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
            UserAccountBean userAccountBean = gson.fromJson(response.a, UserAccountBean.class);
            if (userAccountBean != null) {
                if (userAccountBean.getState() == 1) {
                    // Nothing is stored or shown when content is null or empty, and a state other
                    // than 1 is dropped without a message.
                    if (userAccountBean.getContent() != null && userAccountBean.getContent().size() > 0) {
                        UserAccountBean.UserAccount userAccount = userAccountBean.getContent().get(0);
                        AppConfig.integral = userAccount.getIntegral();
                        AppConfig.profitFriendTotal = userAccount.getProfitFriendTotal();
                        // Zero and negative balances both display as "0"; e.g. -5 shows "0" and
                        // 120 shows "120".
                        activity.integralDetail.setText(userAccount.getIntegral() <= 0 ? "0" : userAccount.getIntegral() + "");
                    }
                }
            }
        }
    }

}
