package com.elrovio.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description Design Pattern: ViewHolder
 */
final class StoreViewHolder {
    
    // the distance of store from me
    TextView spaceView;
    // the type of store
    TextView typeView;
    // the capcity of store
    TextView sizeView;
    // the area of store
    TextView areaView;
    // the name of shop
    TextView nameView;
    // the logo of shop
    ImageView logoView;

    /**
     * Back-reference to the owning adapter. StoreAdapter looks up sizeView but never sets its
     * text.
     */
    final StoreAdapter adapter;
    StoreViewHolder(StoreAdapter storeAdapter) {
    	this.adapter = storeAdapter;
    }
    
}
