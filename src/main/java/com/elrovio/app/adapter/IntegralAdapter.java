/*
 * Lists points changes, one recycled row each, with rule name, time and a signed change value,
 * using an IntegralViewHolder kept in the view tag. The sign is picked from the fund type alone
 * and prepended to the value as returned, so a change value of 30 shows as -30 or +30.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.bean.IntegralListBean;
import com.elrovio.app.bean.IntegralListBean.IntegralBean;

import java.util.ArrayList;
import java.util.List;

public final class IntegralAdapter extends BaseAdapter {

	List<IntegralBean> integrals;
	Context context;

	/**
	 * A null list becomes an empty list, so the list shows no rows.
	 */
	public IntegralAdapter(Context context, List<IntegralBean> integrals) {
		super();
		this.context = context;
		if (integrals != null) {
			this.integrals = integrals;
		} else {
			this.integrals = new ArrayList<IntegralListBean.IntegralBean>();
		}
	}

	@Override
	public int getCount() {
		return integrals.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_integral_list, null);
			holder = new IntegralViewHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_integral_type);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_my_integral_time);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_integral);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}
		
		IntegralBean integral = integrals.get(position);
		holder.typeView.setText(integral.getRuleName());
		holder.timeView.setText(integral.getCreateTime());
		
		// Fund type 12 is a deduction
		if (integral.getFundType() == 12) {
			holder.valueView.setText("-" + integral.getChangeValue());
		} else {
			// Every fund type other than 12 gets a plus sign.
			holder.valueView.setText("+" + integral.getChangeValue());
		}

		return convertView;
	}

}
