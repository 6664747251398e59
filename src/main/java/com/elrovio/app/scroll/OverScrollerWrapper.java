/*
 * Adapts android.widget.OverScroller to the Scroller2 contract. A fling starts the animation,
 * computeScrollOffset advances it each frame, and getCurrX/getCurrY read the position; abortFling
 * stops it at once.
 */
package com.elrovio.app.scroll;

import android.content.Context;
import android.widget.OverScroller;

public class OverScrollerWrapper extends Scroller2 {

	protected final OverScroller scroller;
	private boolean firstFrame = false;

	public OverScrollerWrapper(Context context) {
		scroller = new OverScroller(context);
	}

	@Override
	public final void fling(int startX, int startY, int vX, int vY, int minX, int maxX, int minY, int maxY) {
		// The trailing zeros give no overscroll range, so the fling stops at the given bounds.
		scroller.fling(startX, startY, vX, vY, minX, maxX, minY, maxY, 0, 0);
	}

	@Override
	public boolean computeScrollOffset() {
		// While the flag is set, run one extra offset computation first
		if (firstFrame) {
			scroller.computeScrollOffset();
			firstFrame = false;
		}
		return scroller.computeScrollOffset();
	}

	@Override
	public final void abortFling() {
		scroller.forceFinished(true);
	}

	@Override
	public final boolean isFinished() {
		return scroller.isFinished();
	}

	@Override
	public final int getCurrX() {
		return scroller.getCurrX();
	}

	@Override
	public final int getCurrY() {
		return scroller.getCurrY();
	}

}
