/*
 * Applies a pick from the shared dropdown list. currentTab decides whether the area, type or brand
 * label and index change, and dropdownItems supplies the text at the picked position. The popup is
 * dismissed after every pick, including when currentTab matches none of the cases.
 */
package com.elrovio.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
	final MainRepairWashActivity activity;

	SpinnerItemClickListener(MainRepairWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Tab 1 area, 2 type, 3 brand; the list reloads only when the pick changes.
		switch (activity.currentTab) {
		case 1:
			// The label is written even when the same entry is picked again; only the reload is
			// skipped.
			activity.localText.setText(activity.dropdownItems[position]);
			if (activity.localIndex != position) {
				activity.localIndex = position;
				MainRepairWashActivity.refreshStores(activity);
			}
			break;
		case 2:
			activity.typeText.setText(activity.dropdownItems[position]);
			if (activity.typeIndex != position) {
				activity.typeIndex = position;
				MainRepairWashActivity.refreshStores(activity);
			}
			break;
		case 3:
			activity.brandText.setText(activity.dropdownItems[position]);
			if (activity.brandIndex != position) {
				activity.brandIndex = position;
				MainRepairWashActivity.refreshStores(activity);
			}
			break;
		}
		activity.dropdownPopup.dismiss();
	}
}
