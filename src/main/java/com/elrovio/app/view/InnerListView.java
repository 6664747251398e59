/*
 * The ListView that PullToRefreshListView creates as its refreshable child. It sends setEmptyView
 * calls up to that owner, and offers setEmptyViewInternal so the owner can reach ListView's own
 * empty-view handling.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

import com.elrovio.app.pulltorefresh.EmptyViewMethodAccessor;

final class InnerListView extends ListView implements EmptyViewMethodAccessor {

    final PullToRefreshListView owner;

    public InnerListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    /**
     * Made public so PullToRefreshListView can return the list's context-menu info as its own.
     */
    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }

    @Override
    public final void setEmptyView(View emptyView) {
        owner.setEmptyView(emptyView);
    }

    @Override
    public final void setEmptyViewInternal(View emptyView) {
        super.setEmptyView(emptyView);
    }

}
