/*
 * Binds one recycled row per user account, showing shop name, formatted balance and profit, plus a
 * wash or repair logo when the account's shop id matches the first wash-repair entry. Views are
 * looked up once per inflated row and cached in a CapitalViewHolder on the view tag, so each bind
 * only rewrites their contents. Null inputs become empty lists, so getCount returns 0 instead of
 * throwing.
 */
package com.elrovio.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.bean.MainWashRepairBean;
import com.elrovio.app.bean.UserAccountBean;
import com.elrovio.app.bean.UserAccountBean.UserAccount;
import com.elrovio.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class CapitalListAdapter extends BaseAdapter {

	List<UserAccountBean.UserAccount> accounts;
	List<MainWashRepairBean> washRepairs;
	Context context;

	/**
	 * Keeps the caller's lists by reference rather than copying them, so after the caller changes
	 * them a notifyDataSetChanged call refreshes the rows.
	 */
	public CapitalListAdapter(Context context, List<UserAccountBean.UserAccount> accounts, List<MainWashRepairBean> washRepairs) {
		super();
		this.context = context;
		if (accounts != null) {
			this.accounts = accounts;
		} else {
			this.accounts = new ArrayList<UserAccount>();
		}

		if (washRepairs != null) {
			this.washRepairs = washRepairs;
		} else {
			this.washRepairs = new ArrayList<MainWashRepairBean>();
		}
	}

	@Override
	public int getCount() {
		return accounts.size();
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
		CapitalViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_my_capital_list, null);
			holder = new CapitalViewHolder();
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_wash_repair);
			holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.balanceView = (TextView) convertView.findViewById(R.id.tv_capital_balance);
			holder.redPacketsView = (TextView) convertView.findViewById(R.id.tv_capital_red_packets);
			convertView.setTag(holder);
		} else {
			holder = (CapitalViewHolder) convertView.getTag();
		}

		UserAccount account = accounts.get(position);

		// Only the first wash-repair entry is consulted. The family shop id is tested before the
		// wash shop id, so an id matching both gets the repair logo. With no entries, the logo's
		// visibility is not set here and stays as the inflated or previously bound row left it.
		if (washRepairs.size() > 0) {
			MainWashRepairBean washRepairBean = washRepairs.get(0);

			if (account.getShopId() != null) {
				if (account.getShopId().equals(washRepairBean.getFamilyShopId())) {
					holder.logoView.setVisibility(View.VISIBLE);
					holder.logoView.setImageResource(R.drawable.main_repair);
				} else if (account.getShopId().equals(washRepairBean.getXicheShopId())) {
					holder.logoView.setVisibility(View.VISIBLE);
					holder.logoView.setImageResource(R.drawable.main_wash);
				} else {
					holder.logoView.setVisibility(View.GONE);
				}
			} else {
				holder.logoView.setVisibility(View.GONE);
			}
		}

		holder.shopNameView.setText(account.getShopName());
		holder.balanceView.setText(AppUtils.formatMoney(account.getMoney()));
		holder.redPacketsView.setText(AppUtils.formatMoney(account.getProfit()));

		return convertView;
	}

}
