/*
 * Receives the reply to an order confirmation made in MyIndentActivity. The order id and code it
 * passes on were stored on the activity by MyIndentItemClickListener before the confirm dialog
 * opened, and travel to the finished screen as the "id" and "indentnumber" extras. The loading
 * dialog is closed on failure and on success.
 */
package com.elrovio.app.activity;

import android.content.Intent;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.bean.IndentDetailBean;

/**
 * Handles the confirmation result and, on success, opens the finished screen for selectedId and
 * selectedCode.
 */
final class MyIndentConfirmCallback extends d<String> {

    final MyIndentActivity activity;

    MyIndentConfirmCallback(MyIndentActivity activity) {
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
            IndentDetailBean IndentConfirmbean = gson.fromJson(response.a, IndentDetailBean.class);
            if (IndentConfirmbean != null) {
                if (IndentConfirmbean.getState() == 1) {
                    activity.showMessage("确认订单成功");
                    Intent intent = new Intent(activity.getApplicationContext(),
                            IndentFinishActivity.class);
                    intent.putExtra("id", activity.selectedId);
                    intent.putExtra("indentnumber", activity.selectedCode);
                    activity.startActivity(intent);
                } else {
                    // Any state other than 1 shows the fixed failure prefix followed by the
                    // server's info.
                    activity.showMessage("确认订单失败:" + IndentConfirmbean.getInfo());
                }
            }
            // Runs for every non-null body, including a null parse or a failed state, so the order
            // list is requested again after each such reply.
            activity.requestList(false, false);
        }
    }

}
