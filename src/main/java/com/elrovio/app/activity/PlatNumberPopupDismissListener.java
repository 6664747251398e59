/*
 * Cleans up after PlatNumberActivity's model popup closes, reaching the activity through the
 * PlatNumberItemClickListener that created this listener.
 */
package com.elrovio.app.activity;

import android.widget.PopupWindow;

final class PlatNumberPopupDismissListener implements PopupWindow.OnDismissListener {

    final PlatNumberItemClickListener parent;

    PlatNumberPopupDismissListener(PlatNumberItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        // Acts only when models were loaded; each such dismissal sets modelBean content to null
        // and refreshes modelAdapter.
        if (null != parent.activity.modelListView) {
            if (null != parent.activity.modelBean) {
                if ((parent.activity.modelBean.getContent() != null && parent.activity.modelBean
                        .getContent().size() > 0)) {
                    // When a request object is held, its a() method is called before the loaded
                    // models are cleared.
                    if (parent.activity.request != null) {
                        parent.activity.request.a();
                    }
                    parent.activity.modelBean.setContent(null);
                    parent.activity.modelAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
