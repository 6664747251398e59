/*
 * ListView adapter for one of two job lists, chosen by the type passed at construction: 32 uses
 * NewWorkBean.Work rows, 33 uses FindWorkBean.FindWork rows, and only the matching list field is
 * set. Each getView inflates a fresh work row, fills the title, pay, a summary line and the photo,
 * and wires the phone icon to a CallButtonListener. An empty list yields one placeholder row. The
 * adapter is also the dial dialog's callback: CallButtonListener stores the chosen hotline in the
 * hotline field, and onPressButton reads it to start a call when button 10 is pressed.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.bean.FindWorkBean;
import com.elrovio.app.bean.NewWorkBean;
import com.elrovio.app.util.DialogCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// type 32: new works, type 33: find works
public final class WorkAdapter<T> 
	  extends BaseAdapter
	  implements DialogCallback
{
    private final String tag = "WorkAdapter";
    private DisplayImageOptions imageOptions;
    WorkViewHolder holder = null;
    Context context;
    View itemView;
    /**
     * Written by CallButtonListener just before it shows the dialog, and read by onPressButton
     * afterwards; shared by every row.
     */
    String hotline;
    /**
     * Selects the list and the binding: 32 for new works, 33 for find works.
     */
    int type;

    List<NewWorkBean.Work> newWorks;
    List<FindWorkBean.FindWork> findWorks;
    
    /**
     * The caller's list is stored as is, not copied, so later changes to it show up on the next
     * refresh. Any type other than 32 or 33 leaves both lists null.
     */
    public WorkAdapter(Context context, List<T> workBeans, int type) {
        this.context = context;
        this.imageOptions = getImageOptions();
        this.type = type;
        switch (type) {
        	case 32: {
                if (null != workBeans) {
                	// The cast is unchecked, so a list of another element type only fails later,
                	// when an element is read as NewWorkBean.Work.
                	this.newWorks = (List<NewWorkBean.Work>)workBeans;
                }
                else {
                	this.newWorks = new ArrayList<NewWorkBean.Work>();
                }
                break;
        	}
        	case 33: {
                if (null != workBeans) {
                    this.findWorks = (List<FindWorkBean.FindWork>)workBeans;
                }
                else {
                	this.findWorks = new ArrayList<FindWorkBean.FindWork>();
                }
                break;
        	}
        }
    }
    
    /**
     * Same pattern as the store adapters, but with default_work_list shown while loading, for an
     * empty URI and on failure.
     */
    private DisplayImageOptions getImageOptions(){
        synchronized (this) {
            if (null == imageOptions) {
                imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_work_list)
                        .showImageForEmptyUri(R.drawable.default_work_list)
                        .showImageOnFail(R.drawable.default_work_list)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        // recommend. so to save memory.
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
            }
        }
        return imageOptions;
    }
    
    @Override
    public final int getCount() {
    	// Empty lists report one placeholder row. For type 32, 0 works gives 1 and 3 works gives
    	// 3; an unknown type gives 0 rows.
    	switch (this.type) {
    		case 32: {
    			return  newWorks.size() == 0 ? 1 : newWorks.size();
    		}
    		case 33: {
    			return findWorks.size() == 0 ? 1 : findWorks.size();
    		}
    		default: {
    			return 0;
    		}
    	}
    }
    
    @Override
    public final Object getItem(int position) {
		return null;
    }
    
    @Override
    public final long getItemId(int position) {
		return 0;
    }
    
    // 任何操作引起数据改变，都会自动调用getCount怎获得条目数， 去更新ui操作是有getView做，但主要是更新数据集对象（list, cursor...）
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		// Stays 0 for an unknown type, which sends the call to the placeholder branch.
		int size = 0;
    	switch (this.type) {
    		case 32: {
    	    	size = newWorks.size();
    			break;
    		}
    		case 33: {
    	    	size = findWorks.size();
    			break;
    		}
    	}
    	if (size > 0) {
    		itemView = View.inflate(context, R.layout.item_work_list, null);
    		holder = new WorkViewHolder(this);
            holder.titleView = (TextView) itemView.findViewById(R.id.work_name);
            holder.phoneView = (ImageView) itemView.findViewById(R.id.iv_phone);
            holder.dateView = (TextView) itemView.findViewById(R.id.work_date);
            holder.typeView = (TextView) itemView.findViewById(R.id.work_type);
            holder.payView = (TextView) itemView.findViewById(R.id.work_pay);
    		// the photo of item!
            holder.photoView = (ImageView) itemView.findViewById(R.id.riv_work_img);
            // A new listener per bound row captures this row's position for the hotline lookup.
            holder.phoneView.setOnClickListener(new CallButtonListener(this, position));
            switch (this.type) {
            	case 32: {
            		NewWorkBean.Work work = newWorks.get(position);
    	            holder.titleView.setText(work.getTaskTitle());
    	            holder.payView.setText(work.getReward());
    	            String area = work.getArea() == null ? "" : work.getArea();
    	            String carBrand = work.getCarBrand() == null ? "" : work.getCarBrand();
    	            String shopName = work.getShopName() == null ? "" : work.getShopName();
    	            // Null parts become empty and the result is trimmed. For example, a null area,
    	            // brand "B" and shop "S" give " B S", which trims to "B S".
    	            holder.typeView.setText(
    	                    new StringBuilder().append(area)
    	                    .append(" ").append(carBrand)
    	                    .append(" ").append(shopName).toString().trim());
    	            // CreateTime
    	            String createTime = formatTime(work.getCreateTime());
    	            holder.dateView.setText(createTime);
    	            ImageLoader.getInstance().displayImage(work.getPhotoPath(), holder.photoView, imageOptions, null);
            		break;
            	}
            	case 33: {
            		FindWorkBean.FindWork work = findWorks.get(position);
            		
            		holder.titleView.setText(work.getShopName());
            		holder.payView.setText(work.getPrice());
            		String area = work.getArea() == null ? "" : work.getArea();
            		// A null quantity is shown as "0". For example, area "A" and quantity "3" give
            		// "A 工位:3个". Type 33 rows leave dateView untouched.
            		String quantityAvailable = work.getQuantityAvailable() == null ? "0" : work.getQuantityAvailable();
            		holder.typeView.setText(
            				new StringBuilder(area)
            				.append(" 工位:").append(quantityAvailable)
            				.append("个").toString().trim());
            		ImageLoader.getInstance().displayImage(work.getPhotoPath(), holder.photoView, imageOptions, null);
            		break;
            	}
            }
    		return itemView;
    	}
    	else {
    		return View.inflate(context, R.layout.item_find_no_list, null);
    	}
    }
    
    /*--------------------------------------------DialogCallback--------------------------------------------*/
	@Override
    public final void onPressButton(int button) {
    	// Only button 10, the dial button, acts; any other button code, such as cancel, just
    	// closes without a call.
    	switch (button) {
    		// dial button
    		case 10: {
    			Intent intent = new Intent();
    			// ACTION_CALL places the call at once rather than opening the dialer, which
    			// Android allows only with the CALL_PHONE permission.
    			intent.setAction("android.intent.action.CALL");
    			intent.setData(Uri.parse("tel:" + hotline));
    			context.startActivity(intent);
    			break;
    		}
    	}
    }
    
    /**
     * Formats a "yyyy-MM-dd HH:mm" time for display. Null or empty gives "", and fewer than 16
     * characters returns the input unchanged. A time less than an hour old becomes minutes ago,
     * and anything older, or unparseable, becomes its last six characters: for a 16-character
     * value, a space followed by HH:mm.
     */
    private static String formatTime(String time) {
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String retTime = "";
        Date inDate = new Date();
        if (TextUtils.isEmpty(time)) {
        	retTime = "";
        }
        else if (time.length() < 16) {
        	retTime = time;
        }
        else {
        	try {
				// Parsed with SimpleDateFormat in the device's default time zone.
				inDate = dateFormat.parse(time);
				long inTime = inDate.getTime();
	            long curMillis = System.currentTimeMillis();
	            // One minute is 60,000 ms and one hour is 3,600,000 ms.
	            long fMin = 1000 * 60;
	            long fHour = fMin * 60;
	            // Integer division truncates. For example, a time 25 minutes 40 seconds old gives
	            // 1,540,000 / 60,000 = 25, so "25分钟之前".
	            if (inTime + fHour > curMillis) {
	            	retTime = (curMillis - inTime) / fMin + "分钟之前";
	            }
	            else {
	            	// time.length() is at least ------ >= 16
	            	retTime = time.substring(time.length() - 6);
	            }
			} catch (ParseException e) {
				e.printStackTrace();
				// time.length() is at least ------ >= 16
            	retTime = time.substring(time.length() - 6);
			}
        }
        return retTime;
    }
    
}
