/*
 * Receives the tapped row view, its adapter item and position.
 */
package com.elrovio.app.view;

import android.view.View;

/**
 通过adapter填充视图的LinearLayout item点击
 */
public interface ItemClickListener {
    public void onItemClicked(View view, Object item, int position);
}
