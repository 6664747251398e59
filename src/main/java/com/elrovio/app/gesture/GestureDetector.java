/*
 * Contract for feeding in MotionEvents and asking whether a drag or scale is in progress.
 */
package com.elrovio.app.gesture;

import android.view.MotionEvent;

public interface GestureDetector {
    void setListener(GestureListener listener);
    boolean isScaling();
    boolean isDragging();
    boolean onTouchEvent(MotionEvent event);
}
