/*
 * A vertical picker built on ScrollView. setItems pads the list with offset blank rows at each
 * end, and rebuildItems lays them out as equal-height TextViews, offset*2+1 of them visible. Each
 * scroll step restyles the rows around the centre. After a touch ends, ScrollChecker waits for
 * scrolling to stop, snaps to the nearest row, updates selectedIndex and calls the
 * WheelSelectListener. The sizing code needs LinearLayout.LayoutParams with a fixed pixel height,
 * and the background code needs an Activity context.
 */
package com.elrovio.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrovio.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚动
 */
public class WheelView extends ScrollView {

    public static final String TAG = WheelView.class.getSimpleName();
    WheelSelectListener selectListener;
    Runnable scrollChecker;
    //数字大小
    public int textSize = 18;
    public Boolean cyclic = false;
    /**
     * The number of blank rows padded at each end, which is also the number of rows shown above
     * and below the centre. It must be set before setItems, because both the padding and the row
     * height read it.
     */
    int offset = 1;
    /**
     * An index into the padded items, so the first real item is at offset.
     */
    int selectedIndex = 1;
    int lastScrollY;
    //延迟
    int scrollDelay = 50;
    /**
     * Read only by rebuildItems, to choose which row is styled as selected; it does not scroll the
     * view.
     */
    public int selectedItem = 0;
    //数字高度
    int itemHeight = 0;
    int viewWidth;
    Paint paint;
    private LinearLayout itemContainer;
    List<String> items;
    private Context context;
    private int scrollDirection = -1;
    int visibleCount;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);//取消ScrollView的滚动到边界是出现的光圈
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        addView(itemContainer);
        scrollChecker = new ScrollChecker(this);
    }

    private void updateItemStyles(int y) {
        // Rounds to the nearest row the same way ScrollChecker does. With itemHeight 40 and offset
        // 1, y = 70 gives divided 1 and remainder 30 > 20, so row 3 is centred; y = 50 gives row
        // 2.
        int selectedIndex = y / itemHeight + offset;
        int remainder = y % itemHeight;
        int divided = y / itemHeight;
        if (remainder == 0) {
            selectedIndex = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                selectedIndex = divided + offset + 1;
            }
        }
        int childSize = itemContainer.getChildCount();

        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (itemView == null) {
                return;
            }
            // The centre row gets the full textSize, its two neighbours 2 sp less, and all other
            // rows 4 sp less with lighter colours.
            if (selectedIndex == i) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                itemView.setTextColor(Color.parseColor("#333333"));
            } else if ((selectedIndex - i == 1) || (selectedIndex - i == -1)) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
                itemView.setTextColor(Color.parseColor("#888888"));
            } else {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);
                itemView.setTextColor(Color.parseColor("#b4b4b4"));
            }
        }
    }

    private void rebuildItems() {
        //可见的item数量
        visibleCount = offset * 2 + 1;
        if (itemContainer != null) {
            itemContainer.removeAllViews();
        }

        for (String item : items) {
            //填充每一行
            if (itemHeight == 0) {
                // Runs only while itemHeight is 0. It splits the view's fixed height among
                // visibleCount rows, then resizes the container and the view to an exact multiple,
                // keeping only the width. Example: height 253 with offset 2 gives itemHeight 50
                // and a 250 px view. Later setItems calls keep this height.
                itemHeight = ((LinearLayout.LayoutParams) getLayoutParams()).height / visibleCount;
                itemContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleCount));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
            }
            TextView tv = new TextView(context);
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(item);
            tv.setGravity(Gravity.CENTER);
            int padding = DensityUtil.dip2px(context, 0.0F);
            tv.setPadding(padding, padding, padding, padding);
            itemContainer.addView(tv);
        }
        // Styles the rows as if scrolled to selectedItem, without moving the scroll position.
        updateItemStyles(itemHeight * selectedItem);
    }

    public final void setDefaultOffset() {
        offset = 2;
    }

    public final void scrollToItem(int itemIndex) {
        // The stored value matches the padded row that ScrollToItem centres only when offset is 2,
        // as setDefaultOffset sets it. Posting defers the scroll to the UI message queue.
        selectedIndex = itemIndex + 2;
        post(new ScrollToItem(this, itemIndex));
    }

    public final void setSelectListener(WheelSelectListener l) {
        selectListener = l;
    }

    public final void setItems(List<String> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(list);

        //前后插入空白以填充
        for (int i = 0; i < offset; i++) {
            // Example: with offset 2, [a, b] becomes ["", "", a, b, "", ""], so the first and last
            // real items can reach the centre row.
            items.add(0, "");
            items.add("");
        }
        rebuildItems();
    }

    public final String getSelectedItem() {
        return items.get(selectedIndex);
    }

    public final int getSelectedIndex() {
        return selectedIndex - offset;
    }

    /**
     * Dividing the velocity by 3 shortens each fling, so fewer rows are skipped per flick.
     */
    @Override
    public void fling(int velocityY) {
        //减速
        super.fling(velocityY / 3);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        updateItemStyles(t);

        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        // Rebuilds the background now that viewWidth holds the real width; the null argument is
        // discarded.
        setBackgroundDrawable(null);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP starts the polling. A fling still moving is waited out, because
                // the checker keeps reposting while the position changes.
                lastScrollY = getScrollY();
                postDelayed(scrollChecker, scrollDelay);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Before the first onSizeChanged, viewWidth comes from the display width, which requires
        // the context to be an Activity.
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#83cde6"));
            paint.setStrokeWidth(DensityUtil.dip2px(context, 1.0F));
        }
        // Any drawable passed in is replaced by a WheelBackgroundDrawable for this view, so no
        // outside background is kept.
        background = new WheelBackgroundDrawable(this);
        super.setBackgroundDrawable(background);
    }

}
