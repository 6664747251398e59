/*
 * Startup screen: onCreate sets up analytics, then, when both a saved user name and password
 * exist, posts them with version parameters to the login URL for LoginCallback to handle. It
 * always starts a WelcomeDelayTask thread, whether or not a login was attempted.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.os.Handler;

import com.a.a.a_2;
import com.a.a.c.f;
import com.a.a.c.b.d;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.b.UserConstants;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DataCache;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动界面
 */
public class WelcomeActivity extends BaseActivity {
	/**
	 * Set only when saved credentials exist; otherwise it stays null.
	 */
	a_2 httpRequest;
	
	@Override
	public final void initViews() {

	}

	@Override
	public final void initData() {

	}

	@Override
	public final void initListener() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		// 友盟:初始化渠道信息
		AnalyticsConfig.setChannel(getString(R.string.baidu));
		// 友盟：获取在线参数
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		// 启动加密，增强安全性
		AnalyticsConfig.enableEncrypt(true);

		// 读取已保存的用户名和密码
		String userName = DataCache.getString(
				getApplicationContext(), UserConstants.KEY_USER_NAME);
		String userPwd = DataCache
				.getString(getApplicationContext(), UserConstants.KEY_USER_PASSWORD);

		// 如果用户已经登录过，那么直接使用保存的信息登录
		if (userName != null && userPwd != null) {
			// Only reached when both values are non-null; an empty string still counts as saved.
			String url = AppUtils.getAppdalUrl(
					getApplicationContext(), R.string.url_login);
			this.httpRequest = new a_2();
			f param = AppUtils
					.buildVersionParams(getApplicationContext());
			// Both values are trimmed before they are sent.
			param.b("userMain.userName",
					userName.toString().trim());
			param.b("userMain.password",
					userPwd.toString().trim());
			// LoginCallback also receives the user name along with this activity.
			this.httpRequest.a(d.POST, url,
					param, new LoginCallback(this,userName));
		}

		// 启动跳转线程
		new Thread(new WelcomeDelayTask(this))
				.start();

	}

	/**
	 * Built when the activity is constructed, before onCreate starts the delay thread.
	 */
	Handler handler = new WelcomeHandler(WelcomeActivity.this);
}
