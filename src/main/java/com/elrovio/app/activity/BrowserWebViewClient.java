/*
 * Keeps BrowserActivity's WebView navigation inside the view and shows the activity's loading
 * dialog while a page loads. The constructor creates that dialog on the activity, so the client
 * must be built before any page event. Each page start shows the dialog, and each finish dismisses
 * it if it is still showing.
 */
package com.elrovio.app.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrovio.app.dialog.LoadingDialog;

final class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;
	public BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
		activity.loadingDialog = LoadingDialog.create(activity);
		activity.loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (null != activity.loadingDialog && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (null != activity.loadingDialog) {
			activity.loadingDialog.show();
		}
	}
}
