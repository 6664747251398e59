package com.elrovio.app.activity;

import android.widget.PopupWindow;

final class PlatNumberPopupDismissListener implements PopupWindow.OnDismissListener {

    final PlatNumberItemClickListener parent;

    PlatNumberPopupDismissListener(PlatNumberItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss() {
        // Acts only when models were loaded; each such dismissal sets brandBean content to null
        // and refreshes brandAdapter.
        if (null != parent.activity.brandListView) {
            if (null != parent.activity.brandBean) {
                if ((parent.activity.brandBean.getContent() != null && parent.activity.brandBean
                        .getContent().size() > 0)) {
                    if (parent.activity.request != null) {
                        parent.activity.request.a();
                    }
                    parent.activity.brandBean.setContent(null);
                    parent.activity.brandAdapter.notifyDataSetChanged();
                }
            }
        }

    }

}
