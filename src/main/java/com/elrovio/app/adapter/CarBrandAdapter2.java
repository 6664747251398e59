/*
 * Adapts a list of car brands for a letter-grouped list. Each row shows the brand logo and name,
 * plus a choice icon unless hideChoose is set; the icon is checked against selectedNames. A row
 * shows its letter header only when it is the first row whose sort letter matches its own. That
 * header test pairs getSectionForPosition, which turns a row into the character code of its first
 * sort letter, with getPositionForSection, which scans for the first row with that code. Logos
 * load through ImageLoader with one shared set of display options.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.bean.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌列表适配器
 */
public final class CarBrandAdapter2 extends BaseAdapter implements SectionIndexer {
    /**
     * Rows with the same first letter should sit next to each other, since only the first row with
     * each letter gets a header.
     */
    private List<SortModel> sortModels = null;  
    private Context context ; 
    /**
     * Kept as a field but reassigned on every getView call.
     */
    ItemViewHolder holder;
    private DisplayImageOptions displayOptions; 
    private boolean hideChoose;
    /**
     * A null list is replaced by an empty one, so the contains check in getView never meets null.
     */
    private List<String> selectedNames;
    
    public CarBrandAdapter2(Context context, List<SortModel> list , boolean hideChoose,List<String> names) {
        this.context = context; 
        this.sortModels  = list ;  
        
        this.displayOptions = getDisplayOptions();
        this.hideChoose=hideChoose;
        if(names!=null){
        	this.selectedNames=names;
        }else{
        	this.selectedNames= new ArrayList<String>();
        }
    }
    
    /**
     * Built once and then reused. The same drawable covers loading, empty URI and failure. RGB_565
     * stores 2 bytes per pixel instead of ARGB_8888's 4.
     */
    private DisplayImageOptions getDisplayOptions() { 
    	 if (displayOptions == null) {
             synchronized (this) {
                 if (displayOptions == null) {
                	 displayOptions = new DisplayImageOptions.Builder()//
 						.showImageOnLoading(R.drawable.car_brand__defualt).showImageForEmptyUri(R.drawable.car_brand__defualt).showImageOnFail(R.drawable.car_brand__defualt)//
 						.cacheInMemory(true).cacheOnDisk(true)//
 						.bitmapConfig(Bitmap.Config.RGB_565)//
 						.build();
                 }
             }
         }
         return displayOptions;
    }
    
    @Override
	public View getView(final int position, View converView, ViewGroup parent) {
		holder = null;
		final SortModel carBrand = sortModels.get(position);
		// A recycled row reuses the holder stored in its tag; only a new row is inflated.
		if (converView == null) {
			holder = new ItemViewHolder();
			converView = LayoutInflater.from(context).inflate(R.layout.item_choose_car_brand_list, null);
			holder.subtitleView = (TextView) converView.findViewById(R.id.title);
			holder.titleView = (TextView) converView.findViewById(R.id.catalog);
			holder.imageView = (ImageView) converView.findViewById(R.id.iv_car_log);
			holder.iconView = (ImageView) converView.findViewById(R.id.iv_choose);
			holder.containerLayout = (LinearLayout) converView.findViewById(R.id.ll_title);
			converView.setTag(holder);
		} else {
			holder = (ItemViewHolder) converView.getTag();
		}
		// A new listener is attached to the header container on every bind.
		holder.containerLayout.setOnClickListener(new EmptyClickListener(this));
		if(hideChoose){
			holder.iconView.setVisibility(View.GONE);
		} else {
			holder.iconView.setVisibility(View.VISIBLE);
			if(selectedNames.contains(sortModels.get(position).getName())){
				holder.iconView.setImageResource(R.drawable.area_choose);
			} else {
				holder.iconView.setImageResource(R.drawable.agree_two);
			}
		}
		// Example: with sort letters "A", "A", "B", row 1 maps to section 65, and the first row
		// with 65 is 0, so row 1 hides its header. Rows 0 and 2 show theirs.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.containerLayout.setVisibility(View.VISIBLE);
			holder.titleView.setText(carBrand.getSortLetters());
		} else {
			holder.containerLayout.setVisibility(View.GONE);
		}
		//display picture
		ImageLoader.getInstance().displayImage(sortModels.get(position).getUrl(), holder.imageView, displayOptions, new BitmapLoadListener(this));
		holder.subtitleView.setText(this.sortModels.get(position).getName());
		return converView;
	}
    
	@Override
	public int getCount() {
		return this.sortModels.size();
	}
	
	@Override
	public Object getItem(int position) {
		return sortModels.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * SectionIndexer need
	 * 跟据首字母的ASCII值进行匹配
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter as given, e.g. "B" gives 66.
		return sortModels.get(position).getSortLetters().charAt(0);
	}
	
	/**
	 * SectionIndexer need
	 * 跟据列表的首字母当前位置
	 */
	public int getPositionForSection(int section) {
		// A linear scan that upper-cases each first letter before comparing. It returns -1 when no
		// row matches.
		for ( int i = 0; i < getCount(); i++ ) {
			String sortStr = sortModels.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {  
				return i;  
			}  
		}
		return -1;
	}
	
	/**
	 * SectionIndexer need
	 */
	public Object[] getSections() {
		
		return null;
	}
	
}
