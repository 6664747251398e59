/*
 * Shows a two-button AlertDialog built from layout_dialog. Each helper creates and shows the
 * dialog, replaces its content with that layout, fills the message and attaches one listener pair
 * to the ok and cancel views. The message dialog keeps the layout's button labels and reports 5 or
 * 4. The confirm dialog centres the text, sets both labels and reports 10 or 8. The custom dialog
 * does the same but reports 99 or 100. Every listener dismisses the dialog, so each dialog closes
 * after one button press.
 */
package com.elrovio.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.elrovio.R;

public final class DialogHelper {

	public static void showMessageDialog(Activity act, String info, DialogCallback callback) {
		final AlertDialog dialog = new AlertDialog.Builder(act).create();
		// show() comes before setContentView so that the dialog's own default content is installed
		// first and then replaced; the views are looked up only after the layout is set.
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_dialog);
		final TextView infos = (TextView) window.findViewById(R.id.infos);
		infos.setText(info);
		final TextView ok = (TextView) window.findViewById(R.id.tv_add_card_ok);
		ok.setOnClickListener(new ConfirmDismissListener(callback, dialog));
		final TextView cancel = (TextView) window.findViewById(R.id.cancel);
		cancel.setOnClickListener(new CancelDismissListener(dialog, callback));
	}

	public static void showConfirmDialog(Activity act, String info, String cancelText, String okText, DialogCallback callback) {
		final AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_dialog);
		final TextView infos = (TextView) window.findViewById(R.id.infos);
		infos.setText(info);
		infos.setGravity(Gravity.CENTER);
		final TextView ok = (TextView) window.findViewById(R.id.tv_add_card_ok);
		ok.setText(okText);
		ok.setOnClickListener(new AltConfirmDismissListener(callback, dialog));
		final TextView cancel = (TextView) window.findViewById(R.id.cancel);
		cancel.setText(cancelText);
		cancel.setOnClickListener(new AltCancelDismissListener(dialog, callback));
	}

	public static void showCustomDialog(Activity act, String info, String cancelText, String okText,
			DialogCallback callback) {
		final AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		final Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_dialog);
		final TextView infos = (TextView) window.findViewById(R.id.infos);
		infos.setText(info);
		infos.setGravity(Gravity.CENTER);
		final TextView ok = (TextView) window.findViewById(R.id.tv_add_card_ok);
		ok.setText(okText);
		ok.setOnClickListener(new OffsetConfirmListener(callback, dialog));
		final TextView cancel = (TextView) window.findViewById(R.id.cancel);
		cancel.setText(cancelText);
		cancel.setOnClickListener(new OffsetCancelListener(dialog, callback));
	}

}
