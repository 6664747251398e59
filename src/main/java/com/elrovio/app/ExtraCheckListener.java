/*
 * Tab selection callback that only prints the selected tab index to standard output.
 */
package com.elrovio.app;

import com.elrovio.app.adapter.TabSelectListener;

final class ExtraCheckListener extends TabSelectListener {
	final MainActivity mainActivity;
	ExtraCheckListener(MainActivity activity) {
		this.mainActivity = activity;
	}
	@Override
	public final void onTabSelected(int index) {
		System.out.println("Extra---- " + index + " checked!!! ");
	}
}
