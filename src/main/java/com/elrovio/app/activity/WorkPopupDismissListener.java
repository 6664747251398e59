/*
 * When the popup closes, sets the overlay view's background alpha to 0, making that background
 * fully transparent.
 */
package com.elrovio.app.activity;

import android.widget.PopupWindow;

final class WorkPopupDismissListener implements PopupWindow.OnDismissListener {
	final WorkActivity activity;
	WorkPopupDismissListener(WorkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.overlayView.getBackground().setAlpha(0);
	}
}
