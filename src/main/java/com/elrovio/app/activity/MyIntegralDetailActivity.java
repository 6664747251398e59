/*
 * Shows the current point balance and a paged point history, and refreshes both after an exchange.
 * initData displays AppConfig.integral, requests account data through loadUserInfo and loads page
 * 1 of the list into IntegralAdapter. Pulling down reloads page 1 and pulling up requests the next
 * page. The convert entry opens MyIntegralActivity with request code 22; when it returns with the
 * boolean extra result_integral set, the list and account data are reloaded.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.c.f;
import com.a.a.c.b.d;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.IntegralAdapter;
import com.elrovio.app.bean.IntegralListBean.IntegralBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.ToggleHelper;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralDetailActivity extends BaseActivity implements View.OnClickListener, PullCallback
{
	// 显示内容是否展开
	private boolean expanded = false;
	private ImageView arrowImage;
	TextView integral;
	private TextView introduceText;
	private LinearLayout introduceLayout;
	PullToRefreshListView pullListView;
	private ListView listView;
	IntegralAdapter adapter;
	List<IntegralBean> integralList;
	/**
	 * Page number sent as targetPage: set to 1 for a first load or pull-down, and raised by one
	 * for each pull-up.
	 */
	int page = 1;
	LoadingDialog progressDialog;

	@Override
	public final void initViews()
	{
		arrowImage = (ImageView) findViewById(R.id.iv_my_integral_arr);
		introduceText = (TextView) findViewById(R.id.tv_txt_introduce);
		integral = (TextView) findViewById(R.id.tv_integral);
		introduceLayout = (LinearLayout) findViewById(R.id.ll_txt_introduce);
		pullListView = (PullToRefreshListView) findViewById(R.id.lv_my_integral);
		listView = (ListView) pullListView.getRefreshableView();
		pullListView.setMode(3);
		pullListView.setPullListener(this);
	}

	@Override
	public final void initData()
	{

		// 展开or隐藏
		expanded = ToggleHelper.toggleLayout(introduceLayout, arrowImage,
				expanded);

		// 现有积分
		integral.setText(""+AppConfig.integral);
		
		// 网络请求(用户信息)
		loadUserInfo();

		// Listview
		integralList = new ArrayList<IntegralBean>();
		adapter = new IntegralAdapter(getApplicationContext(), integralList);
		listView.setAdapter(adapter);
		
		// 网络请求(积分列表)
		loadIntegralList(false, false);

	}

	@Override
	public final void initListener()
	{
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_convert).setOnClickListener(this);
		findViewById(R.id.rl_my_integral).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_my_integral_detail);
		
		progressDialog = LoadingDialog.createDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case 22:
			
			// resultCode is not checked; only the result_integral extra decides whether anything
			// is reloaded.
			if (data == null)
				break;

			boolean result_integral = data.getBooleanExtra("result_integral",
					false);

			if (result_integral)
			{
				// With both flags false the list restarts at page 1 and the progress dialog is
				// shown.
				loadIntegralList(false, false);
				loadUserInfo();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.rl_my_integral: // 隐藏，显示layout

			// 动画效果展开OR伸缩
			expanded = ToggleHelper.toggleLayout(introduceLayout, arrowImage,
					expanded);

			break;

		// 积分兑换
		case R.id.tv_convert:
			Intent intent = new Intent(getApplicationContext(),
					MyIntegralActivity.class); // 点击积分兑换，进入积分兑换
			// Request code 22 is the one onActivityResult checks for.
			startActivityForResult(intent, 22);
			break;
		}

	}

	// 网络请求
	private void loadIntegralList(final boolean isPullDown,
			final boolean isPullUp)
	{
		String url = AppUtils.getAppdalUrl(getApplicationContext(),
				R.string.url_get_integral_list);

		a_2 httpRequest = new a_2();
        if(AppConfig.cookieStore != null){
        	
        	httpRequest.a(AppConfig.cookieStore);
    		f params = AppUtils.buildVersionParams(getApplicationContext());

    		// After a first load and two pull-ups, page is 3, and a pull-down sets it back to 1.
    		// The page changes only when a cookie store exists, and it changes before the request
    		// is sent.
    		if (isPullUp)
    			page =  page + 1;
    		else
    			page = 1;

    		params.b("targetPage", ""
    				+ page);

    		// Only the plain load shows the dialog; pull-down and pull-up requests do not.
    		if ((!isPullDown) && (!isPullUp) && progressDialog != null)
    			progressDialog.show();

        	
    		httpRequest.a(d.POST, url, params,
    				new MyIntegralDetailListCallback(this, isPullDown, isPullUp));
    		
        } else {
        	showToast("用户状态异常,请重新登录");
        }
		

	}
	
	/**
	 * Requests account data without a progress dialog, and does nothing and shows no message when
	 * there is no cookie store.
	 */
	private void loadUserInfo() {
		String url = AppUtils.getAppdalUrl(getApplicationContext(),
				R.string.url_user_account);
		
		a_2 httpRequest = new a_2();
		
		if(AppConfig.cookieStore != null) {
			httpRequest.a(AppConfig.cookieStore);
			f params = AppUtils.buildVersionParams(getApplicationContext());
			
			httpRequest.a(d.POST, url, params, new MyIntegralDetailAccountCallback(this));	
		}
	}

	@Override
	public void pullDown()
	{
		// 下拉,刷新数据
		loadIntegralList(true, false);
	}

	@Override
	public void pullUp()
	{
		// 上拉,加载下一页
		loadIntegralList(false, true);
	}
}
