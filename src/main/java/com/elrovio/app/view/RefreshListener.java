/*
 * Receives refresh requests for PullToRefreshListView. It records the direction in isPullDown and
 * shows a no-network message when offline; otherwise it restarts the timeout and calls the owner's
 * PullCallback for that direction.
 */
package com.elrovio.app.view;

import com.elrovio.app.net.NetworkChecker;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener {
    final PullToRefreshListView owner;

    RefreshListener(PullToRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(int mode) {

        if (mode == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {//下拉
            owner.isPullDown = true;
            if (!NetworkChecker.isNetworkAvailable(owner.context)) {
                owner.hintMsg(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH, "无网络");
            } else {
                // Removing any pending message first makes each pull restart the ten-second
                // timeout, so an earlier pull's timer cannot fire early.
                owner.timeoutHandler.removeMessages(1);
                owner.timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
                // setPullListener must have been called before a pull that happens with the
                // network available.
                owner.pullListener.pullDown();
            }
        } else if (mode == PullToRefreshBase.MODE_PULL_UP_TO_REFRESH) {//上拉
            owner.isPullDown = false;
            if (!NetworkChecker.isNetworkAvailable(owner.context)) {
                owner.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "无网络");
            } else {
                owner.timeoutHandler.removeMessages(1);
                owner.timeoutHandler.sendEmptyMessageDelayed(1, 10000L);
                owner.pullListener.pullUp();
            }
        }
    }
}
