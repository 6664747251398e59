/*
 * Shows one finished order. initData takes the order id and number from the intent and shows the
 * number at once. When login cookies are stored, it shows the loading dialog and gives the id,
 * with version params, to http.a together with an IndentFinishCallback built on this activity. The
 * fields without the private modifier are package-visible, so that callback can reach them.
 */
package com.elrovio.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.IndentDetailBean.IndentDetail;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;

/**
 * 已完成订单详情
 */
public class IndentFinishActivity extends BaseActivity implements View.OnClickListener {

	LoadingDialog loadingDialog;
	IndentDetail indentDetail;
	TextView muchView;
	ImageView giveRollIcon;
	TextView giveRollTextView;
	private TextView numberView;

	private String indentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_indent_finish);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		numberView = (TextView) findViewById(R.id.tv_indent_number);
		muchView = (TextView) findViewById(R.id.tv_much);
		giveRollIcon = (ImageView) findViewById(R.id.iv_give_roll);
		giveRollTextView = (TextView) findViewById(R.id.tv_give_roll);
	}

	@Override
	public final void initData() {
		indentId = getIntent().getStringExtra("id");
		String indentNumber = getIntent().getStringExtra("indentnumber");
		// A missing number shows as "订单号: " rather than "订单号: null".
		numberView.setText("订单号: " + (indentNumber == null ? "" : indentNumber));

		// 获取订单详情
		if (AppConfig.cookieStore == null) {
			// This returns before the dialog is shown, so the screen keeps only the order number.
			showToast("用户状态异常,请重新登录");
			return;
		}
		String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_indent_detail);
		com.a.a.a_2 http = new com.a.a.a_2();
		http.a(AppConfig.cookieStore);
		com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
		params.b("id", indentId);
		loadingDialog.show();
		http.a(com.a.a.c.b.d.POST, url, params, new IndentFinishCallback(this));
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
