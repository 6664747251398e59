/*
 * When the popup closes, this sets the alpha of findMaskView's background to 0, so the mask
 * becomes fully transparent.
 */
package com.elrovio.app.activity;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainRepairWashActivity activity;

	PopupDismissListener(MainRepairWashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.findMaskView.getBackground().setAlpha(0);
	}
}
