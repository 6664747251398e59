package com.elrovio.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class WorkTypeItemClickListener implements AdapterView.OnItemClickListener {
	final WorkActivity activity;
	WorkTypeItemClickListener(WorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Tab 1 sets the location and tab 3 the brand; any other tab only closes the popup.
		// The list reloads only when the pick changes, so picking the same item again does not
		// reload.
		switch(activity.currentTab){
		case 1:
			activity.localText.setText(activity.dropdownItems[position]);
			if(activity.localSelected != position){
				activity.localSelected = position;
				WorkActivity.refreshList(activity);
			}
			break;
		case 3:
			activity.brandText.setText(activity.dropdownItems[position]);
			if(activity.brandSelected != position){
				activity.brandSelected = position;
				WorkActivity.refreshList(activity);
			}
			break;
		}
		activity.dropdownPopup.dismiss();
	}
}
