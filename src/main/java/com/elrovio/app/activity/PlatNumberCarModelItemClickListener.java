/*
 * Handles a tap on a car model in the popup opened by PlatNumberItemClickListener, reaching
 * PlatNumberActivity through that listener. It returns the chosen brand and model to the caller
 * with result code 9 under the "platnumber" extra, closes the popup and finishes the activity.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PlatNumberCarModelItemClickListener implements
        AdapterView.OnItemClickListener {

    final PlatNumberItemClickListener parent;

    PlatNumberCarModelItemClickListener(PlatNumberItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        // The result joins brand and model with one space, e.g. "A" and "B" give "A B"; position
        // indexes modelBean content.
        intent.putExtra(
                "platnumber",
                this.parent.activity.selectedBrand
                        + " "
                        + this.parent.activity.modelBean.getContent().get(position)
                        .getName());
        // setResult comes before finish, since the result is delivered when the activity finishes.
        this.parent.activity.setResult(9, intent);
        if (this.parent.activity.popupWindow != null) {
            this.parent.activity.popupWindow.dismiss();
        }
        this.parent.activity.finish();
    }

}
