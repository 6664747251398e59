/*
 * Turns raw touch events into drag and fling callbacks on a GestureListener. A DOWN event records
 * the start point and opens a VelocityTracker. MOVE events start a drag once the distance from
 * that point reaches touchSlop, and from then on report each delta through onDrag. An UP event
 * that ends a drag measures velocity and reports a fling when either axis is fast enough. CANCEL
 * releases the tracker. Subclasses choose which pointer to read by overriding getEventX and
 * getEventY, and a listener must be set before the first drag or fling.
 */
package com.elrovio.app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.elrovio.app.logging.LogProvider;

public class BaseGestureDetector implements GestureDetector {

    protected GestureListener listener;

    /**
     * Set once movement from the down point reaches touchSlop and cleared only by the next
     * ACTION_DOWN, so isDragging stays true after UP or CANCEL.
     */
    private boolean dragging;
    private VelocityTracker velocityTracker;
    /**
     * Last position passed to onDrag. It stays at the down point until dragging starts, so the
     * slop test measures total movement from the press. It is package-visible so the
     * pointer-tracking subclass can move it when the tracked pointer changes.
     */
    float lastX;
    float lastY;

    final float touchSlop;
    final float minFlingVelocity;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Both thresholds are scaled to the device: the slop is in pixels, and the fling velocity
        // is in pixels per second to match computeCurrentVelocity(1000) below.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public final void setListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                } else {
                    LogProvider.getLogger().info("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getEventX(event);
                lastY = getEventY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getEventX(event);
                final float y = getEventY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!dragging) {
                    // Example: with touchSlop 8, a move of (5, 6) gives about 7.8 and does not
                    // start a drag, while (6, 6) gives about 8.5 and does; onDrag then receives
                    // the full (6, 6), slop included.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        // Only the down event and dragging moves feed the tracker, so the measured
                        // velocity reflects the drag itself.
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    if (null != velocityTracker) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // Either axis is enough. Example: with minFlingVelocity 100, vX -1200 and
                        // vY 30, the fling fires and onFling gets (1200, -30), because velocities
                        // are negated, starting at the up position.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    // Nulling the field after recycle keeps a later UP or CANCEL that arrives
                    // without a new DOWN from touching the recycled tracker.
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Returns true for every action, including ones the switch ignores.
        return true;
    }
}
