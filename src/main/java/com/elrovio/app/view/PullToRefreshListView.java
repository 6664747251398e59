/*
 * A pull-to-refresh list whose refreshable view is an InnerListView. The AttributeSet constructor
 * installs a RefreshListener, which records the pull direction, arms timeoutHandler and calls the
 * PullCallback. The caller then reports the outcome through showResult, which restores that
 * direction's labels and passes a success or failure message to hintMsg. If the list is still
 * refreshing when the timeout message arrives, TimeoutHandler posts a timeout hint.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import com.elrovio.R;
import com.elrovio.app.pulltorefresh.PullToRefreshAdapterViewBase;

/**
 * 上下滚动
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase {

    /**
     * RefreshListener sets this on each pull, and it decides which direction's labels and message
     * showResult uses.
     */
    boolean isPullDown = false;

    /**
     * Assigned only by the AttributeSet constructor, which is also the only constructor that
     * installs RefreshListener.
     */
    Context context;

    public Handler timeoutHandler = new TimeoutHandler(this);
    PullCallback pullListener;

    public PullToRefreshListView(Context ctx) {
        super(ctx);
        setDisableScrollingWhileRefreshing(false);

    }

    public PullToRefreshListView(Context ctx, int mode) {
        super(ctx, mode);
        setDisableScrollingWhileRefreshing(false);
    }

    public PullToRefreshListView(Context ctx, AttributeSet att) {
        super(ctx, att);
        setDisableScrollingWhileRefreshing(false);
        this.context = ctx;
        setOnRefreshListener(new RefreshListener(this));
       }

    /**
     * 上拉下拉
     * @param pullListener
     */
    public final void setPullListener(PullCallback pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Call once the PullCallback's work has finished. The mode used comes from the last pull, not
     * from the current state, and result chooses the success or failure message.
     */
    public final void showResult(boolean result) {
        if (isPullDown) {
            setPullLabel(context.getString(R.string.pull_to_refresh_pull_label_text), MODE_PULL_DOWN_TO_REFRESH);
            setRefreshingLabel(context.getString(R.string.pull_to_refresh_refreshing_label_text), MODE_PULL_DOWN_TO_REFRESH);
            setReleaseLabel(context.getString(R.string.pull_to_refresh_release_label_text), MODE_PULL_DOWN_TO_REFRESH);
            if (result) {
                hintMsg(MODE_PULL_DOWN_TO_REFRESH, "刷新成功");
            } else {
                hintMsg(MODE_PULL_DOWN_TO_REFRESH, "刷新失败");
            }
        } else {
            setPullLabel(context.getString(R.string.pull_to_load_pull_label_text), MODE_PULL_UP_TO_REFRESH);
            setRefreshingLabel(context.getString(R.string.pull_to_load_refreshing_label_text), MODE_PULL_UP_TO_REFRESH);
            setReleaseLabel(context.getString(R.string.pull_to_load_release_label_text), MODE_PULL_UP_TO_REFRESH);
            if (result) {
                hintMsg(MODE_PULL_UP_TO_REFRESH, "加载成功");
            } else {
                hintMsg(MODE_PULL_UP_TO_REFRESH, "加载失败");
            }
        }
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        InnerListView lv;
        lv = new InnerListView(this, context, attrs);
        // Given the platform list id android.R.id.list.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return ((InnerListView) getRefreshableView()).getContextMenuInfo();
    }


}
