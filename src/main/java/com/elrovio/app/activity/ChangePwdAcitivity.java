/*
 * Lets a logged-in user set a new password. changePwd validates the two inputs and requires
 * AppConfig.cookieStore, then shows the loading dialog. It then passes the url, the version params
 * plus the password, and a ChangePwdCallback to a fresh com.a.a.a_2 that has been given the stored
 * cookie store. The dialog is created before super.onCreate, so it exists before any init hook
 * runs.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;

/**
 * 修改密码
 */
public class ChangePwdAcitivity extends BaseActivity implements View.OnClickListener {

	LoadingDialog loadingDialog;

	EditText newPwdInput;
	EditText confirmPwdInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_pwd);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
		confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_change_pwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_change_pwd:
			changePwd();
			break;
		default:
			break;
		}
	}

	/**
	 * 带上登录凭证提交新密码
	 */
	private void changePwd() {
		String password = newPwdInput.getText().toString().trim();
		// The check runs on trimmed text. " abc123 " passes with length 6, while "abc12" fails
		// with length 5.
		if (password.length() < 6) {
			showToast("密码输入过于简单");
			return;
		}
		if (!password.equals(confirmPwdInput.getText().toString().trim())) {
			showToast("两次输入的密码不一致");
			return;
		}
		// A null cookieStore returns before the dialog is shown, so nothing is left to dismiss.
		if (AppConfig.cookieStore == null) {
			showToast("用户状态异常,请重新登录");
			return;
		}
		loadingDialog.show();
		String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_change_pwd);
		com.a.a.a_2 http = new com.a.a.a_2();
		http.a(AppConfig.cookieStore);
		com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
		params.b("password", password);
		http.a(com.a.a.c.b.d.POST, url, params, new ChangePwdCallback(this));
	}
}
