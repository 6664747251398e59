/*
 * An A to Z index strip. The touch height maps to one of the letters, each change goes to the
 * LetterChangeListener and the optional hint TextView, and the touched letter is drawn
 * highlighted. Lifting the finger clears the highlight and hides the hint.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elrovio.app.util.DensityUtil;

/**
 * 字母滚动
 *
 */
public class SideBar extends View {
    private TextView hintView;
    /**
     * Both touch mapping and drawing divide by this array's length.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private LetterChangeListener letterChangeListener;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private Context context;

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public final void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public final void setOnLetterChangedListener(LetterChangeListener l) {
        this.letterChangeListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldIndex = selectedIndex;
        // Example: on a 520 px bar, y = 130 gives 130 / 520 × 26 = 6.5, which truncates to index 6
        // (G). Results outside 0 to 25 are skipped below.
        int itemIndex = (int) (y / getHeight() * LETTERS.length);

        // DOWN and MOVE both go to the default branch, so the first touch selects a letter just as
        // a drag does.
        switch (action) {
            case MotionEvent.ACTION_UP:
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Acting only on a change makes the listener fire once per letter crossed, not
                // once per move event.
                if (oldIndex != itemIndex) {
                    if (itemIndex >= 0 && itemIndex < LETTERS.length) {
                        if (letterChangeListener != null) {
                            letterChangeListener.onLetterChanged(LETTERS[itemIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[itemIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = itemIndex;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();

        int width = getWidth();

        // Integer division: a 530 px bar gives 20 px slots, and the 10 px left over stay unused at
        // the bottom.
        int itemHeight = height / LETTERS.length;


        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#888888"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dip2px(context, 12.0F));
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // The text is centred horizontally, and the slot's bottom edge serves as the baseline.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = itemHeight * i + itemHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears the highlight colour and fake bold, so the next letter starts from the
            // settings applied at the top of the loop.
            paint.reset();
        }
    }
}
