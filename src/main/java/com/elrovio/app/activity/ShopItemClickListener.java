/*
 * Handles a tap on a shop row. An out-of-range position is ignored. Otherwise the shop is kept in
 * selectedStore and a confirmation naming it is shown, worded for a repair or a wash shop by
 * repairMode. The activity itself is passed as the dialog's callback.
 */
package com.elrovio.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elrovio.app.util.DialogHelper;

final class ShopItemClickListener implements AdapterView.OnItemClickListener {
	final MainRepairWashActivity activity;

	ShopItemClickListener(MainRepairWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (position < 0 || position >= activity.storeList.size()) {
			return;
		}
		activity.selectedStore = activity.storeList.get(position);
		String name = activity.selectedStore.getShopName() == null ? "" : activity.selectedStore.getShopName().trim();
		// 确定后(按钮5)由activity.onPressButton提交
		if (activity.repairMode) {
			DialogHelper.showMessageDialog(activity, "切换主维修商铺红包清空,确定把" + name + "设为主维修店吗?", activity);
		} else {
			DialogHelper.showMessageDialog(activity, "切换主洗车商铺红包清空,确定把" + name + "设为主洗车店吗?", activity);
		}
	}
}
