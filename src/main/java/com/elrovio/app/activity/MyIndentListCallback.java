/*
 * Fills MyIndentActivity's indentList from an order list reply and refreshes the adapter. The
 * flags give three modes: a first load behind the loading dialog, a pull-to-refresh (refreshFlag)
 * that replaces the rows, and a load-more (loadMore) that appends a page.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;
import com.elrovio.app.bean.IndentListbean;

final class MyIndentListCallback extends d<String> {

    final MyIndentActivity activity;
    private final boolean refreshFlag;
    private final boolean loadMore;


    MyIndentListCallback(MyIndentActivity activity, boolean refreshFlag, boolean loadMore) {
        this.activity = activity;
        this.refreshFlag = refreshFlag;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        // A failed load-more takes page back by one, e.g. 5 to 4, and, like a refresh, ends the
        // pull with a failed result instead of closing the dialog.
        if (loadMore) {
            activity.page--;
        }
        if (refreshFlag || loadMore) {
            activity.refreshList.showResult(false);
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(h<String> response) {
        // Done before parsing, so a refresh is reported finished even when the reply is then
        // rejected.
        if (refreshFlag) {
            activity.refreshList.showResult(true);
        } else {
            activity.loadingDialog.dismiss();
        }
        if (response.a != null) {
            Gson gson = new Gson();
            IndentListbean listbean = gson.fromJson(response.a, IndentListbean.class);
            if (listbean != null) {
                if (listbean.getState() == 1) {
                    // A footer success is kept for load-more replies with rows; everything else, a
                    // first load included, sets the hint text.
                    if (loadMore && listbean.getContent() != null && listbean.getContent().size() > 0) {
                        activity.refreshList.showResult(true);
                    } else {
                        activity.refreshList.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
                    }
                    // Any reply that is not a load-more empties the list first, so it shows only
                    // the new page.
                    if (!loadMore) {
                        activity.indentList.removeAll(activity.indentList);
                    }
                    if (listbean.getContent() != null) {
                        activity.indentList.addAll(listbean.getContent());
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    activity.showMessage(listbean.getInfo());
                }
            }
        }
        // Falls through here on a null body, a null parse or a state other than 1.
        activity.refreshList.showResult(false);
    }

}
