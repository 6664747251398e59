/*
 * Click listener that LinearLayoutForListView attaches to each row, holding that row's item and
 * position for the layout's listener.
 */
package com.elrovio.app.view;

import android.view.View;

final class ItemClickWrapper implements View.OnClickListener {

    private final Object item;

    private final int position;
    final LinearLayoutForListView listView;

    ItemClickWrapper(LinearLayoutForListView listView, Object item, int position) {
        this.listView = listView;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set after setAdapter still applies; with none
        // set, the tap is ignored.
        if (this.listView.itemClickListener != null) {
            this.listView.itemClickListener.onItemClicked(view, this.item, this.position);
        }
    }

}
