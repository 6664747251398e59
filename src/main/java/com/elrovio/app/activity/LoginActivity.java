/*
 * Signs the user in with mobile and password. login validates the inputs and gives them, with
 * version params, to a new a_2 kept in httpRequest, together with a LoginSubmitCallback. On
 * success, handleLoginSuccess takes the cookie store from that same httpRequest, records the phone
 * and saves name and password in DataCache. It then asks for user info and closes RegisterActivity
 * and itself. saveCookieStore and getUserInfo are static so other screens reuse them, and the
 * static sourceType and userStatus keep what the user-info reply reports.
 */
package com.elrovio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.a.a.a_2;
import com.elrovio.R;
import com.elrovio.app.ActivityStackManager;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.b.UserConstants;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DataCache;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 密码登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 是否推广员(1为推广员)
	 */
	public static int sourceType;
	/**
	 * 认证状态：0普通用户，21业务员，31维修工(已认证)
	 */
	public static int userStatus;

	LoadingDialog loadingDialog;

	EditText phoneInput;
	EditText passwordInput;

	/**
	 * This is a field because handleLoginSuccess reads its cookie store after the reply arrives.
	 * Each login attempt replaces it with a new instance.
	 */
	a_2 httpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		phoneInput = (EditText) findViewById(R.id.et_login_phone);
		passwordInput = (EditText) findViewById(R.id.et_login_pwd);
	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_forget_pwd:
			// 找回密码
			Intent intent = new Intent(this, RegisterActivity.class);
			// type 2 opens RegisterActivity for password recovery.
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 用户名密码登录
	 */
	private void login() {
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		// Validation failures return before the dialog is shown, so no dismiss is needed.
		if (!AppUtils.isMobileNumber(phone)) {
			showToast("请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return;
		}
		loadingDialog.show();
		String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_login);
		httpRequest = new a_2();
		com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
		params.b("userMain.userName", phone);
		params.b("userMain.password", password);
		httpRequest.a(com.a.a.c.b.d.POST, url, params, new LoginSubmitCallback(this, phone, password));
	}

	/**
	 * 登录成功：保存登录凭证、用户名和密码(下次启动自动登录)，加载用户信息
	 */
	static void handleLoginSuccess(LoginActivity activity, String phone, String password) {
		Context context = activity.getApplicationContext();
		saveCookieStore(((DefaultHttpClient) activity.httpRequest.a()).getCookieStore(), context);
		AppConfig.phoneNumber = phone;
		DataCache.saveString(context, UserConstants.KEY_USER_NAME, phone);
		DataCache.saveString(context, UserConstants.KEY_USER_PASSWORD, password);
		// A plain new Handler has an empty handleMessage, so the 10010 or 10086 message is
		// dropped. Only the fields updated by the reply take effect.
		getUserInfo(context, new Handler());
		activity.showToast("登录成功");
		// 关闭快捷登录界面和本界面
		ActivityStackManager.getInstance().popActivity(RegisterActivity.class);
		activity.finish();
	}

	/**
	 * 保存登录凭证，之后的请求都带上它
	 */
	public static void saveCookieStore(CookieStore cookieStore, Context context) {
		AppConfig.cookieStore = cookieStore;
		// isLogin follows the cookie store, so passing null also clears the logged-in flag.
		AppConfig.isLogin = cookieStore != null;
	}

	/**
	 * 请求用户信息，更新推广员标志和认证状态；完成后向handler发送10010(成功)或10086(失败)
	 */
	public static void getUserInfo(Context context, Handler handler) {
		// Without cookies, 10086 is sent at once and no request is built.
		if (AppConfig.cookieStore == null) {
			handler.sendEmptyMessage(10086);
			return;
		}
		String url = AppUtils.getAppdalUrl(context, R.string.url_get_user_info);
		a_2 http = new a_2();
		http.a(AppConfig.cookieStore);
		com.a.a.c.f params = AppUtils.buildVersionParams(context);
		http.a(com.a.a.c.b.d.POST, url, params, new LoginUserInfoCallback(handler));
	}
}
