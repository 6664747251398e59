/*
 * A Dialog in the CustomProgressDialog style whose entire content is the view passed in by the
 * caller.
 */
package com.elrovio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.elrovio.R;

/**
 * 自定义loading
 */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, View v) {
        super(context, R.style.CustomProgressDialog);
        setContentView(v);
    }
}
