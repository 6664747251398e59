/*
 * On each wheel selection, refreshes the activity's city wheel through updateCityWheel and then
 * forwards the index and item to the WheelSelectListener base method.
 */
package com.elrovio.app.activity;

import com.elrovio.app.view.WheelSelectListener;

/**
	 * 
	 *         <p>
	 *         Description:城市滚轮选择监听
	 */
	final class UserDataChangeFailListener extends WheelSelectListener {
		final UserDataChangeActivity activity;
		UserDataChangeFailListener(UserDataChangeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemSelected(int selectedIndex, String item) {
			activity.updateCityWheel();
			super.onItemSelected(selectedIndex, item);
		}
		}
