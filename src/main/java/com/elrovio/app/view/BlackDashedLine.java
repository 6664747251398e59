/*
 * Overrides initPath to give the paint it receives a translucent black (alpha 0x30 in
 * Color.parseColor's #AARRGGBB form) and a straight horizontal segment from the origin to x = 480.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 黑色虚线
 */
public class BlackDashedLine extends DashedLineView {
    public BlackDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initPath(Path path, Paint paint) {
        paint.setColor(Color.parseColor("#30000000"));
        path.moveTo(0, 0);
        path.lineTo(480, 0);
    }
}
