/*
 * Store-row builder for the BaseListAdapter style. createView inflates the home-list row layout,
 * finds its views, starts the logo load through the shared ImageLoader, and fills the name, area,
 * a trimmed type line and the formatted distance. Unlike StoreAdapter, it has no placeholder row,
 * so an empty list yields zero rows. The views found for the latest row stay in fields and are
 * overwritten on each call.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class StoreListAdapter
	  extends BaseListAdapter
{
	private Context context;
	private DisplayImageOptions imageOptions;
	private List<StoreBean.Store> stores;
	private View itemView;
	
    // the distance of store from me
    private TextView spaceView;
    // the type of store
    private TextView typeView;
    // the capcity of store
    private TextView sizeView;
    // the area of store
    private TextView areaView;
    // the name of shop
    private TextView nameView;
    // the logo of shop
    private ImageView logoView;

	public StoreListAdapter(Context context, List<StoreBean.Store> storeBeans) {
		// The base class receives the list as passed, possibly null, but getCount and getItem are
		// overridden here and read only this class's own state.
		super(context, storeBeans);
		this.context = context;
        // The field is still null, so this builds the options once for every row.
        this.imageOptions = getImageOptions();
        if (null != storeBeans) {
        	this.stores = storeBeans;
        }
        else {
        	this.stores = new ArrayList<StoreBean.Store>();
        }
	}
	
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
    	// Counts this class's list, which is never null, so a null argument gives 0 rows.
    	return stores.size();
    }
    @Override
    public final Object getItem(int position) {
		// Returns null for every position, overriding the base lookup.
		return null;
    }
    @Override
	public final View createView(int position) {
    	itemView = View.inflate(context, R.layout.item_home_list, null);
        spaceView = (TextView) itemView.findViewById(R.id.store_space);
        typeView = (TextView) itemView.findViewById(R.id.store_type);
        sizeView = (TextView) itemView.findViewById(R.id.store_size);
        areaView = (TextView) itemView.findViewById(R.id.store_area);
        nameView = (TextView) itemView.findViewById(R.id.store_name);
        logoView = (ImageView) itemView.findViewById(R.id.store_logo);
        
        // position must be below getCount; otherwise List.get throws.
        StoreBean.Store store = stores.get(position);
        
        ImageLoader.getInstance().displayImage(store.getPhotoPath(), logoView, imageOptions, null);
        nameView.setText(store.getShopName());
        areaView.setText(store.getArea());
        // The appellation gets a leading space and the whole line is trimmed. For example, an
        // empty brand, appellation "A" and scale "S" give " A S", which trims to "A S".
        String brand = TextUtils.isEmpty(store.getBrand()) ? "" : (store.getBrand()) + " "; 
        String appellationType = store.getAppellationTypeString() == null ? "" : (" " + store.getAppellationTypeString());
        String capcity = store.getScaleTypeString() == null ? "" : store.getScaleTypeString();
        typeView.setText(new StringBuilder(brand)
        		.append(appellationType)
        		.append(" ")
        		.append(capcity).toString().trim());
        // The raw distance is trimmed before AppUtils formats it.
        String distance = AppUtils.formatDistance(store.getMapDistance().trim());
        spaceView.setText(distance);
        return itemView;
	}
}
