/*
 * Rebuilds ChangeAndAddActivity's day wheel after a wheel pick, so the day list matches the
 * selected year and month.
 */
package com.elrovio.app.activity;

import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.WheelSelectListener;

import java.util.Arrays;

final class ChangeAndAddDateCallback extends WheelSelectListener {
	final ChangeAndAddActivity activity;
	ChangeAndAddDateCallback(ChangeAndAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index, String name) {
		super.onItemSelected(index, name);
		int year = activity.wheelYear.getSelectedIndex() + 1990;
		int month = activity.wheelMonth.getSelectedIndex() + 1;// 得到月，因为从0开始的，所以要加1
		// Year and month are joined with no padding. Year index 30 and month index 2 give "20203",
		// and month index 10 gives "202011".
		String dateTime = year + "" + month;
		activity.daysInMonth = AppUtils.getMaxDayOfMonth(dateTime);// 给日赋值
		activity.fillDays(activity.daysInMonth);// 设置日
		// 设置日的默认值,当前日大于27时取27
		int day = activity.wheelDay.getSelectedIndex();
		// An index above 27 is clamped, so 30 becomes 27. Lower indexes are kept as they are.
		if (day > 27) {
			day = 27;
		}
		activity.wheelDay.scrollToItem(day);
		activity.wheelDay.selectedItem = day;// 设置默认日
		activity.wheelDay.setItems(Arrays.asList(activity.days));
	}
}
