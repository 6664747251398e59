/*
 * Drives brand picking in PlatNumberActivity, with isReadOnly choosing the behaviour. In read-only
 * mode it records selectedBrand, asks the activity to load that brand's models and shows a model
 * popup below platNumberView. The popup view, its list and the window are built on the first tap
 * and kept on the activity for reuse. The close and dismiss listeners it creates hold this object
 * to reach the activity.
 */
package com.elrovio.app.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elrovio.R;
import com.elrovio.app.bean.SortModel;

/**
 * In editable mode taps toggle brand names; in read-only mode they pick a brand and open its model
 * popup.
 */
final class PlatNumberItemClickListener implements AdapterView.OnItemClickListener {

    final PlatNumberActivity activity;

    PlatNumberItemClickListener(PlatNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!activity.isReadOnly) {
            // Selection is kept by brand name, not by position.
            if (activity.selectedNames.contains(activity.sortModels.get(position)
                    .getName())) {
                activity.selectedNames.remove(activity.sortModels.get(position).getName());
            } else {
                activity.selectedNames.add(activity.sortModels.get(position).getName());
            }
            // The list is redrawn after each toggle so the adapter can show the new selection
            // state.
            activity.sortAdapter.notifyDataSetChanged();
        } else {
            // The brand is read through sortAdapter.getItem here, while the editable branch
            // indexes sortModels directly.
            activity.selectedBrand = ((SortModel) activity.sortAdapter.getItem(position)).getName();
            PlatNumberActivity.loadCarModels(activity, ((SortModel) activity.sortAdapter.getItem(position)).getName());
            // The popup view and its two listeners are created once; later taps reuse them, so the
            // model list keeps the same click listener.
            if (activity.popupView == null) {
                activity.popupView = View.inflate(activity.getApplicationContext(),
                        R.layout.popup_car_model, null);
                activity.modelListView = (ListView) activity.popupView
                        .findViewById(R.id.lv_car_model);
                activity.modelListView.setOnItemClickListener(new PlatNumberCarModelItemClickListener(this));
                activity.popupView.findViewById(R.id.v_gray).setOnClickListener(new PlatNumberPopupCloseListener(this));
            }
            // A focusable, outside-touchable window with a background drawable closes on touches
            // outside it, and each dismissal runs PlatNumberPopupDismissListener.
            if (activity.popupWindow == null) {
                activity.popupWindow = new PopupWindow(activity.popupView,
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                activity.popupWindow.setFocusable(true);
                activity.popupWindow.setOutsideTouchable(true);
                activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                activity.popupWindow
                        .setOnDismissListener(new PlatNumberPopupDismissListener(this));
            }
            activity.popupWindow.showAsDropDown(activity.platNumberView);
        }
    }

}
