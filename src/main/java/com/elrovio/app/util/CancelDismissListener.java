/*
 * Click handler that dismisses its dialog first and then reports code 4 to the callback.
 */
package com.elrovio.app.util;

import android.app.AlertDialog;
import android.view.View;

final class CancelDismissListener implements View.OnClickListener {
	
	private final AlertDialog dialog;
	private final DialogCallback callback;
	
	
	CancelDismissListener(AlertDialog dialog, DialogCallback callback) {
		this.dialog=dialog;
		this.callback=callback;
	}
	

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		callback.onPressButton(4);
	}

}
