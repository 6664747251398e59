/*
 * Builds the invite link from the share url and the user's mobile number. AppConfig.phoneNumber is
 * tried first, then the login name saved in DataCache. With neither, an error toast appears and
 * the url view is left unchanged. Only typeKey 21 changes the title; any other value, including
 * the default 20, keeps the layout's title.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.b.UserConstants;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DataCache;

/**
 * 邀请好友：显示带本人手机号的邀请链接(typeKey 20车友，21推广员)
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {

	TextView titleView;
	TextView urlView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invite);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		titleView = (TextView) findViewById(R.id.tv_invite_title);
		urlView = (TextView) findViewById(R.id.tv_invite_url);
	}

	@Override
	public final void initData() {
		int type = getIntent().getIntExtra(AppConfig.typeKey, 20);
		if (type == 21) {
			titleView.setText("推广邀请");
		}
		String mobile = AppConfig.phoneNumber;
		if (TextUtils.isEmpty(mobile)) {
			mobile = DataCache.getString(getApplicationContext(), UserConstants.KEY_USER_NAME);
		}
		if (TextUtils.isEmpty(mobile)) {
			showToast("用户状态异常,请重新登录");
			return;
		}
		// With share url S and mobile 13800000000, the text is "S?mobile=13800000000". The number
		// is appended as is.
		urlView.setText(AppUtils.getShareUrl(getApplicationContext(), R.string.share_invite)
				+ "?mobile=" + mobile);
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
