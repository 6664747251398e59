/*
 * Draws one fixed dashed path. The constructor makes a stroke paint that is 2 pixels wide and
 * dashed 5 on, 5 off, then lets the subclass fill the path and adjust the paint through initPath.
 * onDraw then strokes that path.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线. Subclasses set the colour and the line in initPath.
 */
public abstract class DashedLineView extends View {
    final Paint paint;
    final Path path;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
        path = new Path();
        // This runs before any subclass constructor body or field initialiser, so initPath can
        // rely only on its arguments.
        initPath(path, paint);
    }

    public abstract void initPath(Path path, Paint paint);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
