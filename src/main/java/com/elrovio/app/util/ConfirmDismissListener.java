/*
 * Click handler that reports code 5 to the callback while the dialog is still showing, then
 * dismisses it.
 */
package com.elrovio.app.util;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {

	private final DialogCallback callback;
	private final AlertDialog dialog;
	
	ConfirmDismissListener(DialogCallback callback, AlertDialog dialog) {
		this.callback=callback;
		this.dialog=dialog;
	}


	@Override
	public final void onClick(View v) {
		callback.onPressButton(5);
		dialog.dismiss();
	}

	

}
