/*
 * Closes PlatNumberActivity's model popup when the v_gray view is tapped, reaching the activity
 * through the PlatNumberItemClickListener that created it.
 */
package com.elrovio.app.activity;

import android.view.View;

final class PlatNumberPopupCloseListener implements View.OnClickListener {

    final PlatNumberItemClickListener parent;

    PlatNumberPopupCloseListener(PlatNumberItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.activity.popupWindow != null) {
            parent.activity.popupWindow.dismiss();
        }
    }

}
