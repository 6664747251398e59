/*
 * Fills MyCarFriendActivity's carList from a car list reply and refreshes its adapter. The flags
 * set the mode: loadMore appends a page to the current rows, and otherwise the rows are replaced;
 * reload tells the failure path to end the pull-to-refresh instead of closing the loading dialog.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;
import com.elrovio.app.bean.UserCarBean;

final class MyCarFriendListCallback extends d<String> {

    final MyCarFriendActivity activity;

    private final boolean reload;
    private final boolean loadMore;

    MyCarFriendListCallback(MyCarFriendActivity activity, boolean loadMore, boolean reload) {
        this.activity = activity;
        this.loadMore = loadMore;
        this.reload = reload;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        // A failed load-more lowers page by one, e.g. 3 becomes 2.
        if (loadMore) {
            activity.page--;
        }
        if (reload || loadMore) {
            activity.refreshList.showResult(false);
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(h<String> response) {
        // The loading dialog is closed on every reply here, whatever the flags.
        activity.loadingDialog.dismiss();
        if (response.a != null) {
            Gson gson = new Gson();
            UserCarBean userCarBean = gson.fromJson(response.a, UserCarBean.class);
            if (userCarBean != null) {
                if (userCarBean.getState() == 1) {
                    // The pull-up footer gets a success result only when a load-more returned
                    // rows; any other successful reply, a first load included, sets the hint text
                    // instead.
                    if (loadMore && userCarBean.getContent() != null && userCarBean.getContent().size() > 0) {
                        activity.refreshList.showResult(true);
                    } else {
                        activity.refreshList.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
                    }
                    // Without loadMore the old rows are cleared before the new ones are added, so
                    // the list holds just this reply.
                    if (!loadMore) {
                        activity.carList.removeAll(activity.carList);
                    }
                    if (userCarBean.getContent() != null) {
                        activity.carList.addAll(userCarBean.getContent());
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    activity.showMessage(userCarBean.getInfo());
                }
            }
        }
        // Reached on a null body, a null parse or a state other than 1, and ends the pull with a
        // failed result.
        activity.refreshList.showResult(false);

    }

}
