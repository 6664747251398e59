package com.elrovio.app.gesture;

/**
 * Receives drag deltas, scale steps with their focus point, and fling velocities.
 */
public interface GestureListener {
    void onDrag(float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
