/*
 * Refreshes the activity's city list when a pick is made on this wheel, then runs the base
 * listener's own handling.
 */
package com.elrovio.app.activity;

import com.elrovio.app.view.WheelSelectListener;

final class ApplayFirstCallback extends WheelSelectListener {
	final ApplayActivity activity;
	ApplayFirstCallback(ApplayActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void onItemSelected(int index, String name) {
		activity.refreshCities();
		super.onItemSelected(index, name);
	}
}
