/*
 * A modal spinner whose whole content is one ProgressBar. The two factories, create and
 * createDialog, each build a fresh dialog, so a caller must keep the instance to dismiss it later.
 */
package com.elrovio.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.elrovio.R;

/**
 * 加载中对话框: a spinning progress bar, styled by CustomProgressDialog.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(new ProgressBar(context));
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}
}
