package com.elrovio.app.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler that reports code 10 to the callback while the dialog is still showing, then
 * dismisses it.
 */
final class AltConfirmDismissListener implements View.OnClickListener {

	private final DialogCallback callback;
	private final AlertDialog dialog;
	
	AltConfirmDismissListener(DialogCallback callback, AlertDialog dialog) {
		this.callback=callback;
		this.dialog=dialog;
	}


	@Override
	public final void onClick(View v) {
		callback.onPressButton(10);
		dialog.dismiss();
	}

	

}
