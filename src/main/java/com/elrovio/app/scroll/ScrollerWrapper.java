/*
 * Adapts android.widget.Scroller to the Scroller2 contract, forwarding each call unchanged.
 */
package com.elrovio.app.scroll;

import android.content.Context;
import android.widget.Scroller;

public final class ScrollerWrapper extends Scroller2 {

	private final Scroller scroller;

	public ScrollerWrapper(Context context) {
		scroller = new Scroller(context);
	}

	@Override
	public final void fling(int startX, int startY, int vX, int vY, int minX, int maxX, int minY, int maxY) {
		// Scroller.fling takes no overscroll arguments, so the position is held within the min and
		// max bounds.
		scroller.fling(startX, startY, vX, vY, minX, maxX, minY, maxY);
	}

	@Override
	public final boolean computeScrollOffset() {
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
