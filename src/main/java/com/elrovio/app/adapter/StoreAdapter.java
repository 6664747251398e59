/*
 * ListView adapter for store rows. Each row shows the store's logo, loaded through the shared
 * ImageLoader, plus its name, formatted distance, area, and a type line built from brand,
 * appellation and scale. An empty list reports one row, and getView returns a placeholder layout
 * for it. Every getView call inflates a fresh row and holder rather than reusing convertView, and
 * the latest row and holder are kept in fields.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class StoreAdapter 
      extends BaseAdapter
{

    Context context;
    /**
     * Built once in the constructor and shared by every row's logo load.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Never null after construction; a null argument is replaced with an empty list.
     */
    List<StoreBean.Store> stores;

    // UI
    View itemView;
    StoreViewHolder holder = null;
    
    public StoreAdapter(Context context, List<StoreBean.Store> storeBeans) {
        this.context = context;
        // The field is still null here, so getImageOptions builds the options and returns them.
        this.imageOptions = getImageOptions();
        if (null != storeBeans) {
        	this.stores = storeBeans;
        }
        else {
        	this.stores = new ArrayList<StoreBean.Store>();
        }
    }
    
    /**
     * Builds the options once under the adapter's lock. The shop_default drawable covers loading,
     * empty URI and failure; images are cached in memory and on disk and decoded as RGB_565.
     */
    private DisplayImageOptions getImageOptions(){
        synchronized (this) {
            if (null == imageOptions) {
                imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.shop_default)
                        .showImageForEmptyUri(R.drawable.shop_default)
                        .showImageOnFail(R.drawable.shop_default)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
            }
        }
        return imageOptions;
    }
    
    @Override
    public final int getCount() {
        // An empty list still reports one row, for the placeholder: 0 stores gives 1, and 5 stores
        // gives 5.
        return stores.size() == 0 ? 1 : stores.size();
    }
    @Override
    public final Object getItem(int position) {
		return null;
    }
    @Override
    public final long getItemId(int position) {
		return 0;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Must agree with getCount: with no stores, position 0 gets the placeholder layout instead
        // of a store lookup.
        if (stores.size() > 0) {
            itemView = View.inflate(context, R.layout.item_home_list, null);
            holder = new StoreViewHolder(this);
            holder.spaceView = (TextView) itemView.findViewById(R.id.store_space);
            holder.typeView = (TextView) itemView.findViewById(R.id.store_type);
            holder.sizeView = (TextView) itemView.findViewById(R.id.store_size);
            holder.areaView = (TextView) itemView.findViewById(R.id.store_area);
            holder.nameView = (TextView) itemView.findViewById(R.id.store_name);
            holder.logoView = (ImageView) itemView.findViewById(R.id.store_logo);
            
            StoreBean.Store store = stores.get(position);
            
            // No listener is passed, so the library shows the options' drawables while loading and
            // on failure.
            ImageLoader.getInstance().displayImage(store.getPhotoPath(), holder.logoView, imageOptions, null);
            holder.nameView.setText(store.getShopName());
            // The distance!
            String distance = AppUtils.formatDistance(store.getMapDistance().trim());
            holder.spaceView.setText(distance);
            // The brand carries its own trailing space. For example, brand "X", appellation "A"
            // and scale "S" give "X A S"; an empty brand gives "A S". The result is not trimmed,
            // so a null scale leaves a trailing space.
            String brand = TextUtils.isEmpty(store.getBrand()) ? "" : (store.getBrand() + " "); 
            String appellationType = store.getAppellationTypeString() == null ? "" : store.getAppellationTypeString();
            String capcity = store.getScaleTypeString() == null ? "" : store.getScaleTypeString();
            holder.typeView.setText(new StringBuilder(brand)
            .append(appellationType)
            .append(" ").append(capcity).toString());
            holder.areaView.setText(store.getArea());
            
            return itemView;
        }
        else {
            return View.inflate(context, R.layout.item_find_no_list, null);
        }
    }
    
}
