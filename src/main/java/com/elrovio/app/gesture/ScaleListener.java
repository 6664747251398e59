/*
 * Bridges platform scale callbacks to the GestureListener held by the owning detector. The
 * listener field is read on every scale step, so setListener may be called after construction.
 */
package com.elrovio.app.gesture;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	
    final ScaleAwareGestureDetector gestureDetector;

    ScaleListener(ScaleAwareGestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
	public final boolean onScale(ScaleGestureDetector detector) {
        final float scaleFactor = detector.getScaleFactor();

        // A NaN or infinite factor is not forwarded; returning false leaves the event unhandled,
        // so the platform detector keeps accumulating until a later event is handled.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;

        gestureDetector.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the scale gesture proceed to onScale calls.
        return true;
    }

    @Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
    }

}
