/*
 * Draws the image clipped to a circle with an optional ring. onDraw turns the drawable into a
 * bitmap, scales it through a BitmapShader to cover the inner circle and paints that circle, then
 * strokes the border. Border width, colour and overlay come from XML attributes in the
 * two-argument constructor; the one-argument constructor leaves the border width at 0, so no ring
 * is drawn.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elrovio.R;

/**
 * 圆形图片. Attrs: R.styleable.CircleImageView.
 */
public class CircleImageView extends ImageView {
    private int borderWidth;
    private int borderColor = Color.BLACK;
    /**
     * When true, the image reaches the outer edge beneath the border; otherwise its radius shrinks
     * by borderWidth.
     */
    private boolean borderOverlay;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even the border, when there is no drawable or the view has no
        // size.
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // outer is the radius of the largest circle that fits, e.g. 60 for a 200x120 px view.
        float outer = Math.min(cx, cy);
        float radius = borderOverlay ? outer : outer - borderWidth;
        // Scales the bitmap to cover the circle, centred.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix m = new android.graphics.Matrix();
        // For radius 50 and a 200x100 bitmap, scale = max(100/200, 100/100) = 1.0: the height just
        // fits and the sides are cut off.
        m.setScale(scale, scale);
        // Shifts the scaled bitmap so its centre lands on (cx, cy).
        m.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
        shader.setLocalMatrix(m);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so the radius outer - borderWidth/2 keeps the whole
            // ring inside the view.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1 and are drawn into a 1x1 bitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        // For non-bitmap drawables this creates a new bitmap on every draw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
