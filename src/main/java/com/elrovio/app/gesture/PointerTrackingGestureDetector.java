/*
 * Follows one active pointer through multi-touch so drags stay smooth when fingers change. Before
 * delegating to the base class, onTouchEvent updates activePointerId according to the action and
 * resolves it to activePointerIndex. getEventX and getEventY then read coordinates at that index.
 * When the tracked pointer lifts, tracking switches to another pointer and lastX/lastY are reset
 * to that pointer's position, so the next drag delta does not jump.
 */
package com.elrovio.app.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class PointerTrackingGestureDetector extends BaseGestureDetector {

    /**
     * -1 means no pointer is tracked; while it holds, the index lookup below uses pointer id 0
     * instead.
     */
    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public PointerTrackingGestureDetector(Context context) {
        super(context);
    }

    @Override
    final float getEventX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }

    }

    @Override
    final float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Extracts which pointer lifted from the index bits of the action.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // Only the first two slots are considered: if index 0 lifted, index 1 takes
                    // over, otherwise index 0. Example: with pointers at indices 0 and 1, lifting
                    // index 0 moves tracking to index 1, and lastX/lastY jump to its position.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }
        // findPointerIndex gives -1 for an absent id; getEventX and getEventY then catch the
        // failing lookup and fall back to the event's primary coordinates.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(event);
    }

}
