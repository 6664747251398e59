/*
 * Adds pinch scaling on top of pointer-tracked dragging. Every event goes first to a platform
 * ScaleGestureDetector, whose callbacks reach the shared listener through ScaleListener, and then
 * to drag and fling handling. isScaling reports whether that scale detector is mid-gesture.
 */
package com.elrovio.app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class ScaleAwareGestureDetector extends PointerTrackingGestureDetector {

	protected final ScaleGestureDetector scaleDetector;

	public ScaleAwareGestureDetector(Context context) {
		super(context);
		ScaleListener scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public final boolean isScaling() {

		return scaleDetector.isInProgress();

	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees each event before drag handling, and its return value is
		// ignored.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

}
