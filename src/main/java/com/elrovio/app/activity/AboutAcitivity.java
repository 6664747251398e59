/*
 * Shows the about screen. The version line is the app's version name after a fixed prefix. The
 * back button closes the screen, and the two rows each show a short toast.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.util.AppUtils;

public class AboutAcitivity extends BaseActivity implements View.OnClickListener {
	private TextView tvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist when the base
		// class's onCreate runs.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		tvVersion = (TextView) findViewById(R.id.tv_version);
	}

	@Override
	public final void initData() {
		// The version name is read through the application context, not the activity.
		tvVersion.setText("九师兄V" + AppUtils.getVersionName(this.getApplicationContext()));
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_grade).setOnClickListener(this);
		findViewById(R.id.rl_recommend).setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.rl_grade:
			showToast("评分");
			break;
		case R.id.rl_recommend:
			showToast("推荐");
			break;

		default:
			break;
		}
	}
}
