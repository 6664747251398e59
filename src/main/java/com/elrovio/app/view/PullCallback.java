package com.elrovio.app.view;

/**
 上拉下拉回调
 */
public interface PullCallback {

    /**
     * 下拉刷新
     */
    void pullDown();

    /**
     * 上拉加载更多
     */
    void pullUp();
}
