package com.elrovio.app.view;

import android.os.Handler;
import android.os.Message;

final class TimeoutHandler extends Handler {
    final PullToRefreshListView owner;

    TimeoutHandler(PullToRefreshListView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Warns only while still refreshing; once a refresh has finished, the timeout does
        // nothing.
        if (owner.isRefreshing()) {
            int mode = owner.getCurrentMode();
            if (mode == 1) {
                owner.hintMsg(1, "请求超时");
            } else if (mode == 2) {
                owner.hintMsg(2, "请求超时");
            }
        }
    }
}
