/*
 * Loads the page named by the "url" extra in a WebView, with JavaScript and zoom controls on. File
 * access is allowed, but pages loaded from file URLs may not read other files or other origins.
 * BrowserWebViewClient handles the page navigation events.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.dialog.LoadingDialog;

public class BrowserActivity extends BaseActivity {

	private WebView webView;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_browser);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		webView = (WebView) findViewById(R.id.webView1);
	}

	@Override
	public final void initData() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		String url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
	}

	@Override
	public final void initListener() {

	}
}
