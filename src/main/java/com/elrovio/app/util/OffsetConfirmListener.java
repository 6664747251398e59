package com.elrovio.app.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * Reports buttonCode - 1, which is 99, while the dialog is still showing, then dismisses it.
 */
final class OffsetConfirmListener implements View.OnClickListener {

	private final DialogCallback callback;
	private final int buttonCode;
	private final AlertDialog dialog;

	OffsetConfirmListener(DialogCallback callback, AlertDialog dialog) {
		this.callback = callback;
		this.buttonCode = 100;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		callback.onPressButton(buttonCode - 1);
		dialog.dismiss();
	}

}
