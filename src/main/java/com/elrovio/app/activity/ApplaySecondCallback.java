/*
 * Refreshes the activity's area list when a pick is made on this wheel, then runs the base
 * listener's own handling.
 */
package com.elrovio.app.activity;

import com.elrovio.app.view.WheelSelectListener;

final class ApplaySecondCallback extends WheelSelectListener {
	final ApplayActivity activity;
	ApplaySecondCallback(ApplayActivity activity) {
		this.activity = activity;
	}						
	@Override
	public void onItemSelected(int index, String name) {
		activity.refreshAreas();
		super.onItemSelected(index, name);
	}
}
