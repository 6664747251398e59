/*
 * ListView adapter that shows one text row, the entry's name, for each item in a CarBrandBean's
 * content list. A null bean is replaced by an empty one so the count still works. Rows are
 * recycled: a row is inflated only when convertView is null, and its CarBrandViewHolder rides in
 * the view tag so later passes skip the view lookup.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.bean.CarBrandBean;

// 汽车品牌列表
public final class CarBrandAdapter extends BaseAdapter {
	CarBrandBean brandBean;
	Context context;
	public CarBrandAdapter(Context context, CarBrandBean brandBean) {
		this.context = context;
		if (null != brandBean) {
			this.brandBean = brandBean;
		}
		else {
			this.brandBean = new CarBrandBean();
		}
	}
	@Override
	public final Object getItem(int position) {
		// Returns null and an id of 0 for every position, so callers cannot fetch row data through
		// the adapter.
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	// 任何操作引起数据改变，都会自动调用getCount怎获得条目数， 去更新ui操作是有getView做，但主要是更新数据集对象（list, cursor...）
	@Override
	public final int getCount() {
		// A null content list counts as zero rows, so getView is only reached when content exists.
		return brandBean.getContent() == null ? 0 : brandBean.getContent().size();
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup group) {
		CarBrandViewHolder holder;
		if (null == convertView) {
	          // 将xml文件转换为view对象
			convertView = View.inflate(context, R.layout.item_popup_car_model_list, null);
			holder = new CarBrandViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_car_model);
			convertView.setTag(holder);
		}
		else {
			// The tag was set when this row was first inflated, so the cast gets the same holder
			// back.
			holder = (CarBrandViewHolder)convertView.getTag();
		}
		holder.nameView.setText(brandBean.getContent().get(position).getName());
		return convertView;
   }
}
