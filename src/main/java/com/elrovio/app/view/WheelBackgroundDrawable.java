/*
 * Draws a WheelView's two horizontal selection lines with the wheel's paint, reading item height,
 * offset and width from the wheel on every draw.
 */
package com.elrovio.app.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The two selection lines of a WheelView, above and below the selected row.
 */
final class WheelBackgroundDrawable extends Drawable {
    final WheelView wheel;

    WheelBackgroundDrawable(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The lines bound row number offset; for example, itemHeight 40 and offset 2 put them at y
        // 80 and 120.
        float top = wheel.itemHeight * wheel.offset;
        float bottom = wheel.itemHeight * (wheel.offset + 1);
        // Each line spans from a sixth to five sixths of the view width.
        canvas.drawLine(wheel.viewWidth / 6, top, wheel.viewWidth * 5 / 6, top, wheel.paint);
        canvas.drawLine(wheel.viewWidth / 6, bottom, wheel.viewWidth * 5 / 6, bottom, wheel.paint);
    }

    /**
     * Alpha and colour filter are ignored, so drawing always uses the wheel's paint unchanged.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
