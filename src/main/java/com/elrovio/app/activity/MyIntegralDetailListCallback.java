/*
 * Fills MyIntegralDetailActivity's integralList from a paged reply and refreshes its adapter.
 * refreshFlag marks a pull-to-refresh, ended through pullListView, while a plain first load is
 * ended by closing progressDialog; loadMore appends a page, and without it the rows are replaced.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;
import com.elrovio.app.bean.IntegralListBean;

final class MyIntegralDetailListCallback extends d<String> {

    final MyIntegralDetailActivity activity;
    private final boolean refreshFlag;
    private final boolean loadMore;

    MyIntegralDetailListCallback(MyIntegralDetailActivity activity, boolean refreshFlag, boolean loadMore) {
        this.activity = activity;
        this.refreshFlag = refreshFlag;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        // On a failed load-more page drops back by one, e.g. 2 to 1; refresh and load-more end the
        // pull with a failed result, and a first load just closes the dialog.
        if (loadMore) {
            activity.page--;
        }
        if (refreshFlag || loadMore) {
            activity.pullListView.showResult(false);
        } else {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(h<String> response) {
        // Reported before the reply is parsed, so a refresh counts as finished even if the data is
        // later rejected and the fallback then reports false.
        if (refreshFlag) {
            activity.pullListView.showResult(true);
        } else {
            activity.progressDialog.dismiss();
        }
        if (response.a != null) {
            Gson gson = new Gson();
            IntegralListBean integralListBean = gson.fromJson(response.a, IntegralListBean.class);
            if (integralListBean != null) {
                if (integralListBean.getState() == 1) {
                    // Only a load-more with rows gets a footer success; other successful replies
                    // set the hint text.
                    if (loadMore && integralListBean.getContent() != null && integralListBean.getContent().size() > 0) {
                        activity.pullListView.showResult(true);
                    } else {
                        activity.pullListView.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
                    }
                    // Clearing first means a refresh or first load shows only this reply's rows.
                    if (!loadMore) {
                        activity.integralList.removeAll(activity.integralList);
                    }
                    if (integralListBean.getContent() != null) {
                        activity.integralList.addAll(integralListBean.getContent());
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    activity.showMessage(integralListBean.getInfo());
                }
            }
        }
        // Reached on a null body, a null parse or a state other than 1.
        activity.pullListView.showResult(false);

    }

}
