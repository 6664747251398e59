package com.elrovio.app.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses its dialog first and then reports buttonCode, fixed at 100 by the constructor.
 */
final class OffsetCancelListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private final DialogCallback callback;
	private final int buttonCode;

	OffsetCancelListener(AlertDialog dialog, DialogCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
		this.buttonCode = 100;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onPressButton(buttonCode);
	}

}
