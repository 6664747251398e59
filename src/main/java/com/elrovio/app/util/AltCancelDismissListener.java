/*
 * Click handler that dismisses its dialog first and then reports code 8 to the callback.
 */
package com.elrovio.app.util;

import android.app.AlertDialog;
import android.view.View;

final class AltCancelDismissListener implements View.OnClickListener {

	private final AlertDialog dialog;
	private final DialogCallback callback;

	AltCancelDismissListener(AlertDialog dialog, DialogCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onPressButton(8);
	}

}
