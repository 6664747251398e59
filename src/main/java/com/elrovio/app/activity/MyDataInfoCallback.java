/*
 * Loads the user's profile for MyDataActivity: the first entry of the reply is stored in
 * activity.userInfo, and its name, phone, sex, region and address are written into the screen's
 * text views. The loading dialog is closed on failure and on every successful reply.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.bean.UserInfoBean;

final class MyDataInfoCallback extends d<String> {

    final MyDataActivity activity;

    MyDataInfoCallback(MyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(h<String> response) {
        activity.loadingDialog.dismiss();
        if (response.a != null) {
            Gson gson = new Gson();
            UserInfoBean userInfoBean = gson.fromJson(response.a, UserInfoBean.class);
            if (userInfoBean != null) {
                if (userInfoBean.getState() == 1) {
                    // A missing or empty content list returns early, leaving userInfo and the text
                    // views as they were.
                    if (userInfoBean.getContent() == null || userInfoBean.getContent().isEmpty()) {
                        return;
                    }
                    activity.userInfo = userInfoBean.getContent().get(0);
                    activity.nameText.setText(activity.userInfo.getFullname());
                    activity.phoneText.setText(activity.userInfo.getMobileNumber());
                    activity.sexText.setText(activity.userInfo.getSex());
                    // Null parts become empty strings, the three are joined by single spaces and
                    // only the ends are trimmed; e.g. province "A", city null, area "C" gives "A
                    // C" with two inner spaces, while only province "A" gives "A".
                    activity.provinceText.setText(
                            ((activity.userInfo.getProvinceName() != null ? activity.userInfo.getProvinceName() : "") + " "
                                    + (activity.userInfo.getCityName() != null ? activity.userInfo.getCityName() : "") + " "
                                    + (activity.userInfo.getAreaName() != null ? activity.userInfo.getAreaName() : "")).trim());
                    activity.addressText.setText(activity.userInfo.getAddress());
                } else {
                    activity.showMessage(userInfoBean.getInfo());
                }
            }
        }
    }

}
