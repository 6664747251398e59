/*
 * Builds the brand list of PlatNumberActivity on the handler's thread when message 1 arrives:
 * sortModels are sorted in place with pinyinComparator, wrapped in a new CarBrandAdapter2 with
 * isReadOnly and selectedNames, and set on countryListView. Any other what value is ignored.
 */
package com.elrovio.app.activity;

import android.os.Handler;
import android.os.Message;

import com.elrovio.app.adapter.CarBrandAdapter2;

import java.util.Collections;

final class PlatNumberHandler extends Handler {

    final PlatNumberActivity activity;

    PlatNumberHandler(PlatNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Collections.sort(activity.sortModels, activity.pinyinComparator);
                activity.sortAdapter = new CarBrandAdapter2(activity.getApplicationContext(), activity.sortModels,
                        activity.isReadOnly, activity.selectedNames);
                activity.countryListView.setAdapter(activity.sortAdapter);
                break;
        }
    }

}
