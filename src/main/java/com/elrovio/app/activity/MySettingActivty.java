/*
 * Settings screen offering password change, feedback, an about page in the browser, cache clearing
 * and logout. Click handlers are set in initViews, which is why initData and initListener are
 * empty. Cache clearing and logout first show a DialogHelper dialog with this activity as the
 * DialogCallback. The action itself runs in onPressButton, where type 5 logs out and type 10
 * clears caches.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.CacheUtil;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.fragment.MyFragment;
import com.elrovio.app.util.DataCache;
import com.elrovio.app.util.DialogCallback;
import com.elrovio.app.util.DialogHelper;

/**
 * 设置
 * 
 */
public class MySettingActivty extends BaseActivity implements View.OnClickListener, DialogCallback
{

	@Override
	public final void initViews()
	{
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_my_setting_pwd).setOnClickListener(this);
		findViewById(R.id.rl_feed_back).setOnClickListener(this);
		findViewById(R.id.rl_about_we).setOnClickListener(this);
		findViewById(R.id.rl_clear_cache).setOnClickListener(this);
		findViewById(R.id.tv_exit).setOnClickListener(this);
	}

	@Override
	public final void initData()
	{

	}

	@Override
	public final void initListener()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_my_setting);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		// 密码修改
		case R.id.rl_my_setting_pwd:
			// A user who is not logged in is sent to quick login instead of the password screen.
			if (AppConfig.isLogin)
			{
				Intent intent = new Intent(getApplicationContext(),
						RegisterActivity.class);
				intent.putExtra("type", 34); // 密码修改
				startActivity(intent);
			}else{
				// 快速登录
				MyFragment.startSpeedLogin(getApplicationContext());
			}

			break;
		// 意见反馈
		case R.id.rl_feed_back:
			showToast("意见反馈");
			break;
		// 关于我们界面（调浏览器）
		case R.id.rl_about_we:
			// 启动系统内置浏览器这个Activity
			Intent intent = new Intent();
			// setClassName pins the intent to the stock browser component instead of letting the
			// system choose one, where that component is installed.
			intent.setAction(Intent.ACTION_VIEW); // 动作，查看
			intent.setData(Uri.parse("http://www.shop.example")); // 数据 ，url
																	// 地址
			intent.setClassName("com.android.browser",
					"com.android.browser.BrowserActivity");
			// If the pinned component cannot be resolved, clearing it makes the intent implicit
			// again, so any app that handles the URL can open it.
			if (getPackageManager().resolveActivity(intent, 0) == null)
			{
				intent.setComponent(null);
			}
			startActivity(intent);

			break;
		case R.id.rl_clear_cache:
			DialogHelper.showConfirmDialog(this, "您确定清除缓存吗?", "取消",
					"确定", this);
			break;
		case R.id.tv_exit:
			if (AppConfig.isLogin)
			{
				// 点击退出，清除个人AppConfig信息
				DialogHelper.showMessageDialog(this, "您确定要退出登录?", this);

			} else
			{
				showToast("您还没有登录!");
			}
			break;
		}
	}

	@Override
	public void onPressButton(int type)
	{
		switch (type)
		{
		// 点击退出，清除个人AppConfig信息
		case 5:

			// Logout clears the login flag and the cookie, both in memory and in DataCache. It
			// then sets loggedOut and drops the user data saved under AppConfig.userDataKey. These
			// lines still run after finish(), which only schedules the activity to close.
			AppConfig.isLogin = false;
			AppConfig.cookieStore = null;

			DataCache.saveString(getApplicationContext(), "cookie", null);
			showToast("退出成功");
			finish();
			
			AppConfig.loggedOut = true;	
			DataCache.saveString(getApplicationContext(),
					AppConfig.userDataKey, null);
			break;
		// 清除缓存
		case 10:
			// The toast is shown before the clearing starts; the app cache is cleared through
			// CacheUtil, then the image loader's memory and disk caches.
			showToast("成功清除缓存");
			CacheUtil.clearCache(getApplicationContext());
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			break;
		}

	}
}
