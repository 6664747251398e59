/*
 * Shows whether the user is certified as a panel beater and as a store salesman. initData shows
 * the loading dialog and asks LoginActivity.getUserInfo for the user, passing statusHandler.
 * showApplyStatus then either marks both roles certified at once, for user status 31, or requests
 * the apply status from the server. Tapping a "not certified" label opens ApplayActivity for that
 * role. onResume asks again when AppConfig.statusChanged is set.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;

public class MyAttestationActivity extends BaseActivity implements View.OnClickListener {

	TextView panelBeatersYes;
	TextView panelBeatersNo;

	TextView salesmanNo;
	TextView salesmanYes;

	LoadingDialog loadingDialog;

	/**
	 * Stays -1 until showApplyStatus sets it. It is passed on to AttestationCallback with each
	 * status request.
	 */
	int applyStatus = -1;

	/**
	 * Handed to LoginActivity.getUserInfo in initData.
	 */
	Handler statusHandler = new AttestationHandler(this);

	/**
	 * Without a cookie store, no request is sent: the dialog is dismissed and the user is asked to
	 * log in again.
	 */
	private void requestStatus(int statu) {

		String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_applay_statu);

		com.a.a.a_2 http = new com.a.a.a_2();

		if (AppConfig.cookieStore != null) {
			http.a(AppConfig.cookieStore);
			com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());

			http.a(com.a.a.c.b.d.POST, url, params, new AttestationCallback(this, statu));

		} else {
			loadingDialog.dismiss();
			// 重新登录
			showMessage("用户状态异常,请重新登录");
		}

	}

	// 根据用户状态刷新认证显示
	static void showApplyStatus(MyAttestationActivity activity) {
		// Status 31 shows both roles as certified and sends no request. Statuses 0 and 21 are kept
		// as they are and requested. Any other status is stored as -1 and requested.
		switch (LoginActivity.userStatus) {
		case 0:
			activity.applyStatus = 0;
			activity.requestStatus(activity.applyStatus);
			break;
		case 21:
			activity.applyStatus = 21;
			activity.requestStatus(activity.applyStatus);
			break;
		case 31:
			activity.loadingDialog.dismiss();
			activity.applyStatus = 31;
			activity.panelBeatersNo.setVisibility(View.GONE);
			activity.panelBeatersYes.setVisibility(View.VISIBLE);
			activity.panelBeatersYes.setText("已认证");
			activity.salesmanNo.setVisibility(View.GONE);
			activity.salesmanYes.setVisibility(View.VISIBLE);
			activity.salesmanYes.setText("已认证");
			break;
		default:
			activity.applyStatus = -1;
			activity.requestStatus(activity.applyStatus);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_attestation);

		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);

		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {

		panelBeatersYes = (TextView) findViewById(R.id.tv_is_panel_beaters);
		panelBeatersNo = (TextView) findViewById(R.id.tv_not_panel_beaters);

		salesmanNo = (TextView) findViewById(R.id.iv_not_salesman);
		salesmanYes = (TextView) findViewById(R.id.iv_is_salesman);
	}

	@Override
	public final void initData() {

		loadingDialog.show();

		// The dialog shown here stays up until a status path dismisses it.
		LoginActivity.getUserInfo(getApplicationContext(), statusHandler);
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		panelBeatersNo.setOnClickListener(this);
		salesmanNo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;

		case R.id.tv_not_panel_beaters:
			// 钣金工申请
			Intent applayPanel = new Intent(getApplicationContext(), ApplayActivity.class);
			// The applay_type extra is false for the panel beater form and true for the store
			// salesman form.
			applayPanel.putExtra("applay_type", false);
			startActivity(applayPanel);
			break;
		case R.id.iv_not_salesman:
			// 店铺销售
			Intent applayStore = new Intent(getApplicationContext(), ApplayActivity.class);
			applayStore.putExtra("applay_type", true);
			startActivity(applayStore);

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// The flag is cleared before the request, so a later resume does not ask again unless the
		// flag is set again.
		if (AppConfig.statusChanged) {
			AppConfig.statusChanged = false;
			requestStatus(applyStatus);
		}
		super.onResume();
	}

}
