/*
 * Binds one row per order, copying shop, status, car, amounts, order code and time from each
 * IndentBean into views cached in an IndentViewHolder on the view tag. The card section is shown
 * only when the order has a product name. Every bind sets the card section's visibility in both
 * cases, so a recycled row never keeps the previous order's card.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.bean.IndentListbean.IndentBean;

import java.util.ArrayList;
import java.util.List;

public final class IndentAdapter extends BaseAdapter {

	List<IndentBean> indents;
	Context context;
	
	/**
	 * Keeps the given list by reference; a null list becomes empty so getCount returns 0.
	 */
	public IndentAdapter(Context context, List<IndentBean> indents) {
		super();
		this.context = context;
		if (indents != null) {
			this.indents = indents;
		} else {
			this.indents = new ArrayList<IndentBean>();
		}
	}

	@Override
	public int getCount() {
		return indents.size();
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
		IndentViewHolder holder = null;
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_indent_list, null);
			holder = new IndentViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_indent_name);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_indent_state);
			holder.carNameView = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.carNumberView = (TextView) convertView.findViewById(R.id.tv_car_number);
			holder.balanceView = (TextView) convertView.findViewById(R.id.tv_indent_balance);
			holder.redPacketsView = (TextView) convertView.findViewById(R.id.tv_indent_red_packets);
			holder.totalPriceView = (TextView) convertView.findViewById(R.id.tv_indent_total_price);
			holder.numberView = (TextView) convertView.findViewById(R.id.tv_indent_number);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_indent_time);
			holder.cardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_indent_card);
			holder.cardView = (TextView) convertView.findViewById(R.id.tv_indent_card);
			convertView.setTag(holder);
		} else {
			holder = (IndentViewHolder) convertView.getTag();
		}
		
		IndentBean indent = indents.get(position);
		
		// TextUtils.isEmpty treats null and the empty string alike, so either one hides the card
		// line.
		if (TextUtils.isEmpty(indent.getProductName())) {
			holder.cardLayout.setVisibility(View.GONE);
		} else {
			holder.cardLayout.setVisibility(View.VISIBLE);
			holder.cardView.setText(indent.getProductName());
		}
		
		holder.nameView.setText(indent.getShopName());
		holder.stateView.setText(indent.getOrderStatusString());
		holder.carNameView.setText(indent.getCarBrand());
		holder.carNumberView.setText(indent.getCarPlates());
		// Used money and used profit are shown as deductions with a minus and a yuan sign, and the
		// total price with only the yuan sign. The values are concatenated as returned, with no
		// number formatting.
		holder.balanceView.setText("-￥" + indent.getUsedMoney());
		holder.redPacketsView.setText("-￥" + indent.getUsedProfit());
		holder.totalPriceView.setText("￥" + indent.getTotalPrice());
		holder.numberView.setText(indent.getOrderCode());
		// Order code and creation time are shown unchanged.
		holder.timeView.setText(indent.getCreateTime());
		
		return convertView;
	}

}
