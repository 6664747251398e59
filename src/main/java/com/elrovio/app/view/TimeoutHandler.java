/*
 * Handles the delayed message that RefreshListener posts ten seconds after a pull. If the list is
 * still refreshing, it shows a timeout message for the current mode; otherwise it does nothing.
 */
package com.elrovio.app.view;

import android.os.Handler;
import android.os.Message;

import com.elrovio.app.pulltorefresh.PullToRefreshBase;

final class TimeoutHandler extends Handler {
    final PullToRefreshListView owner;

    TimeoutHandler(PullToRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (owner.isRefreshing()) {
            int mode = owner.getCurrentMode();
            if (mode == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH) {
                owner.hintMsg(PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH, "请求超时");
            } else if (mode == PullToRefreshBase.MODE_PULL_UP_TO_REFRESH) {
                owner.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "请求超时");
            }
        }
    }
}
