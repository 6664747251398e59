/*
 * Fills MyCardActivity's cardList from a card list reply and refreshes the adapter. loadMore
 * appends the reply to the current rows, and otherwise they are replaced; refreshFlag marks a
 * pull-to-refresh, which is ended through refreshList rather than by closing the loading dialog.
 */
package com.elrovio.app.activity;

import com.a.a.c.a.d;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;
import com.elrovio.app.bean.CardListBean;

final class MyCardListCallback extends d<String> {

    final MyCardActivity activity;
    private final boolean refreshFlag;
    private final boolean loadMore;

    MyCardListCallback(MyCardActivity activity, boolean refreshFlag, boolean loadMore) {
        this.activity = activity;
        this.refreshFlag = refreshFlag;
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(com.a.a.b.b_2 error, String s) {
        // A failed load-more lowers page by one, e.g. 4 becomes 3; refresh and load-more both end
        // the pull with a failed result.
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
        // This runs before parsing, so a refresh is reported finished even when the reply is later
        // rejected; the fallback at the end may then report false on the same list.
        if (refreshFlag) {
            activity.refreshList.showResult(true);
        } else {
            activity.loadingDialog.dismiss();
        }
        if (response.a != null) {
            Gson gson = new Gson();
            CardListBean cardListBean = gson.fromJson(response.a, CardListBean.class);
            if (cardListBean != null) {
                if (cardListBean.getState() == 1) {
                    // Only a load-more that returned rows gets a success result; other successful
                    // replies show the hint text on the pull-up footer.
                    if (loadMore && cardListBean.getContent() != null && cardListBean.getContent().size() > 0) {
                        activity.refreshList.showResult(true);
                    } else {
                        activity.refreshList.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
                    }
                    // Clearing before adding makes a non-load-more reply replace the list rather
                    // than extend it.
                    if (!loadMore) {
                        activity.cardList.removeAll(activity.cardList);
                    }
                    if (cardListBean.getContent() != null) {
                        activity.cardList.addAll(cardListBean.getContent());
                    }
                    activity.adapter.notifyDataSetChanged();
                    return;
                } else {
                    activity.showMessage(cardListBean.getInfo());
                }
            }
        }
        activity.refreshList.showResult(false);
    }

}
