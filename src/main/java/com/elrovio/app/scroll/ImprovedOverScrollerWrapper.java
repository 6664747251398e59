/*
 * OverScroller-backed scroller whose computeScrollOffset makes exactly one pass per call and never
 * runs the parent's extra first-frame computation.
 */
package com.elrovio.app.scroll;

import android.content.Context;

public final class ImprovedOverScrollerWrapper extends OverScrollerWrapper {

	public ImprovedOverScrollerWrapper(Context context) {
		super(context);
	}
	
	@Override
	public final boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

}
