/*
 * Abstract fling scroller. Callers start a bounded fling, call computeScrollOffset each frame
 * while it returns true, read getCurrX and getCurrY after each call, and may stop early with
 * abortFling.
 */
package com.elrovio.app.scroll;

public abstract class Scroller2 {

	public abstract void fling(int startX, int startY, int vX, int vY,
			int minX, int maxX, int minY, int maxY);

	public abstract boolean computeScrollOffset();

	public abstract void abortFling();

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();

}
