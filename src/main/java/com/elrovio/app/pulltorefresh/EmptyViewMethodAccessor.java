package com.elrovio.app.pulltorefresh;

import android.view.View;

/**
 * Implemented by a refreshable view whose setEmptyView goes to the pull-to-refresh owner, which
 * then calls setEmptyViewInternal to reach the view's own implementation.
 */
public interface EmptyViewMethodAccessor {

	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
