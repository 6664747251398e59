/*
 * Rebuilds OnLineReserveActivity's day wheel when a wheel selection changes. The shared
 * firstMonthShown flag records which of the two day lists is current, so switching between the two
 * entries fills dayArray for the new one and resets dayWheel once per switch.
 */
package com.elrovio.app.activity;

import com.elrovio.app.view.WheelSelectListener;

final class OnLineReserveTabListener extends WheelSelectListener {

    final OnLineReserveActivity activity;

    OnLineReserveTabListener(OnLineReserveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index, String name) {
        // The superclass handler runs first for every index, including those this switch ignores.
        super.onItemSelected(index, name);
        // Only indexes 2 and 3 act, and subtracting 2 gives day list 0 or 1; the firstMonthShown flag
        // stops reselection from rebuilding the wheel.
        switch (index) {
            case 0 + 2:
                if (!activity.firstMonthShown) {
                    // fillDayArray must run before resetWheel, which receives the refilled
                    // dayArray.
                    OnLineReserveActivity.fillDayArray(activity, index - 2);
                    OnLineReserveActivity.resetWheel(activity.dayWheel,
                            activity.dayArray);
                    activity.firstMonthShown = true;
                }
                break;
            case 1 + 2:
                if (activity.firstMonthShown) {
                    OnLineReserveActivity.fillDayArray(activity, index - 2);
                    OnLineReserveActivity.resetWheel(activity.dayWheel,
                            activity.dayArray);
                    activity.firstMonthShown = false;
                }
                break;
        }
    }

}
