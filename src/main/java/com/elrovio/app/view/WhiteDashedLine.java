package com.elrovio.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * 白色虚线
 */
public class WhiteDashedLine extends DashedLineView {

    public WhiteDashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initPath(Path path, Paint paint) {
        // Gives the paint a translucent white (alpha 0x50 in #AARRGGBB form) and a straight
        // segment from the origin down to y = 480.
        paint.setColor(Color.parseColor("#50ffffff"));
        path.moveTo(0, 0);
        path.lineTo(0, 480);
    }
}
