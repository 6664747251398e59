/*
 * A vertical LinearLayout filled from a BaseListAdapter with no view recycling. setAdapter creates
 * one child per item and gives each an ItemClickWrapper, which calls the listener stored by
 * setOnItemClickListener.
 */
package com.elrovio.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elrovio.app.adapter.BaseListAdapter;

/**
 通过adapter填充视图的LinearLayout
 */
public class LinearLayoutForListView extends LinearLayout {

    private BaseListAdapter adapter;

    ItemClickListener itemClickListener;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAdapter(BaseListAdapter adapter) {

        this.adapter = adapter;
        setOrientation(VERTICAL);

        // A null adapter leaves the existing children in place; only a non-null one clears and
        // rebuilds them.
        if (this.adapter != null) {

            this.removeAllViews();

            // Every row is created and added up front, so the cost grows with the item count.
            for (int i = 0; i < this.adapter.getCount(); i++) {

                View child = this.adapter.createView(i);
                Object item = this.adapter.getItem(i);
                child.setOnClickListener(new ItemClickWrapper(this, item, i));
                this.addView(child);
            }
        }
    }

    public final void setOnItemClickListener(ItemClickListener l) {
        this.itemClickListener = l;
    }

}
