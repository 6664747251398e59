/*
 * Loads the user's car for MyGarageActivity and shows it as the single row of carList. When the
 * reply holds cars, the first becomes selectedCar and the empty-state text views are hidden; when
 * it holds none, they are shown. The loading dialog is closed on failure and on success.
 */
package com.elrovio.app.activity;

import android.view.View;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.bean.UserCarBean;

final class MyGarageCarCallback extends d<String> {

    final MyGarageActivity activity;

    MyGarageCarCallback(MyGarageActivity activity) {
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
            UserCarBean userCarBean = gson.fromJson(response.a, UserCarBean.class);
            if (userCarBean != null) {
                if (userCarBean.getState() == 1) {
                    if (userCarBean.getContent() != null && userCarBean.getContent().size() > 0) {
                        // Only the first car of the reply is kept; after this branch carList holds
                        // exactly that one car.
                        activity.selectedCar = userCarBean.getContent().get(0);
                        activity.carList.removeAll(activity.carList);
                        activity.carList.add(activity.selectedCar);
                        activity.adapter.notifyDataSetChanged();
                        if (activity.carList.size() > 0) {
                            activity.noCarText.setVisibility(View.GONE);
                            activity.addText.setVisibility(View.GONE);
                        }
                    } else {
                        activity.noCarText.setVisibility(View.VISIBLE);
                        activity.addText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A state other than 1 shows the server's info text and leaves the list and
                    // the empty-state views unchanged.
                    activity.showMessage(userCarBean.getInfo());
                }
            }
        }
    }

}
