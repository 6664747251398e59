/*
 * Parses an account reply for MyCarFriendActivity and copies the first account's integral and
 * profitFriendTotal into the static AppConfig fields, where other screens can read them. A failed
 * request is ignored, and the activity's own views are not touched by either handler.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.UserAccountBean;

final class MyCarFriendAccountCallback extends d<String> {

    final MyCarFriendActivity activity;

    MyCarFriendAccountCallback(MyCarFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {

    }

    @Override
    public void onSuccess(h<String> response) {
        // Each guard in this chain (body present, bean parsed, state 1, non-empty content) ends
        // the method silently when it fails, leaving AppConfig as it was.
        if (response.a != null) {
            Gson gson = new Gson();
            UserAccountBean userAccountBean = gson.fromJson(response.a, UserAccountBean.class);
            if (userAccountBean != null) {
                if (userAccountBean.getState() == 1) {
                    if (userAccountBean.getContent() != null && userAccountBean.getContent().size() > 0) {
                        UserAccountBean.UserAccount userAccount = userAccountBean.getContent().get(0);
                        AppConfig.integral = userAccount.getIntegral();
                        AppConfig.profitFriendTotal = userAccount.getProfitFriendTotal();
                    }
                }
            }
        }
    }

}
