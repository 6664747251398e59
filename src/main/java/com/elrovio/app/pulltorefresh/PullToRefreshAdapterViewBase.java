package com.elrovio.app.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * PullToRefreshBase around a list: pulling down starts at the first row, pulling up at the last.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, int mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Gives the list its empty view. A list implementing EmptyViewMethodAccessor sends its own
	 * setEmptyView here, so this calls setEmptyViewInternal.
	 */
	public final void setEmptyView(View emptyView) {
		T list = getRefreshableView();
		if (list instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) list).setEmptyViewInternal(emptyView);
		} else {
			list.setEmptyView(emptyView);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		T list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		T list = getRefreshableView();
		Adapter adapter = list.getAdapter();
		if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		int last = list.getCount() - 1;
		View lastChild = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == last
				&& lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
