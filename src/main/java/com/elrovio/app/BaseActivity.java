package com.elrovio.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of every screen. Subclasses call setContentView before super.onCreate, so the hooks run
 * here in the order views, data, listeners find the layout already set.
 */
public abstract class BaseActivity extends FragmentActivity {

	public BaseActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen is stacked, so popActivity and popAllActivities can close it.
		ActivityStackManager.getInstance().pushActivity(this);
		initViews();
		initData();
		initListener();
	}

	public abstract void initViews();

	public abstract void initData();

	public abstract void initListener();

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String msg) {
		showToast(msg);
	}
}
