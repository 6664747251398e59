/*
 * Shows the user's personal-center screen and sends taps on its rows to other activities; most
 * rows open the registration screen with type 3 instead when the user is not logged in. On each
 * resume, if the navigator's current tab names MyFragment, it picks the logged-out or logged-in
 * layout from the static AppConfig.isLogin flag. When logged in it starts two POST requests, for
 * the user's cars and for the center counters, and their callbacks fill the views and write values
 * into static AppConfig fields. init() must run before onResume or onClick, since both rely on the
 * view fields and context it sets. The car loaded by the first request is passed to the garage
 * screen when the header is tapped.
 */
package com.elrovio.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.b.b_2;
import com.a.a.c.f;
import com.a.a.c.h;
import com.a.a.c.b.d;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.MainActivity;
import com.elrovio.app.activity.LoginActivity;
import com.elrovio.app.activity.MyAttestationActivity;
import com.elrovio.app.activity.MyCapitalActivity;
import com.elrovio.app.activity.MyCarFriendActivity;
import com.elrovio.app.activity.MyCardActivity;
import com.elrovio.app.activity.MyDataActivity;
import com.elrovio.app.activity.MyGarageActivity;
import com.elrovio.app.activity.MyIndentActivity;
import com.elrovio.app.activity.MyIntegralDetailActivity;
import com.elrovio.app.activity.MySettingActivty;
import com.elrovio.app.activity.RegisterActivity;
import com.elrovio.app.activity.WorkbenchActivity;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.CenterIndexBean;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.CircleImageView;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "MyFragment";
	/**
	 * Root layout from onCreateView; init() finds every child view through it, so it must be set
	 * before init() runs.
	 */
	private View view;
	private RelativeLayout rl_center_no_login;
	private RelativeLayout rl_center_is_login;
	private RelativeLayout rl_my_expand, rl_workbench, rl_my_attestation;
	/**
	 * Host activity, captured in init(); onResume casts it to MainActivity to read the navigator's
	 * current tab.
	 */
	private Context context;
	/**
	 * Header and counter views, written by the two request callbacks.
	 */
	TextView tv_name, tv_car, tv_my_red_indent, tv_integral,
			tv_car_friend_number, tv_my_expand;
	private TextView tv_my_red_car_friend;
	CircleImageView iv_user_center_default;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the result is kept in a field so init() can look up children
		// later.
		view = inflater.inflate(R.layout.fragment_my, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so view is already inflated and getActivity()
		// returns the host here.
		init();

	}

	/**
	 * Static, so any caller with a Context can open the registration screen with type 3.
	 */
	public static void startSpeedLogin(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		/** 跳转登陆 */
		intent.putExtra("type", 3);
		// Callers pass the application context, and starting an activity from a non-activity
		// context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Looks up the views kept in fields and registers this fragment as the click listener for
	 * every tappable row.
	 */
	private void init() {
		context = getActivity();
		rl_center_no_login = (RelativeLayout) view
				.findViewById(R.id.rl_center_no_login);
		rl_center_is_login = (RelativeLayout) view
				.findViewById(R.id.rl_center_is_login);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_car = (TextView) view.findViewById(R.id.tv_car);
		tv_my_red_indent = (TextView) view.findViewById(R.id.tv_my_red_indent);
		tv_my_red_car_friend = (TextView) view
				.findViewById(R.id.tv_my_red_car_friend);
		tv_integral = (TextView) view.findViewById(R.id.tv_integral);
		tv_car_friend_number = (TextView) view
				.findViewById(R.id.tv_car_friend_number);
		tv_my_expand = (TextView) view.findViewById(R.id.tv_my_expand);
		iv_user_center_default = (CircleImageView) view
				.findViewById(R.id.iv_user_center_default);
		rl_my_expand = (RelativeLayout) view.findViewById(R.id.rl_my_expand);
		rl_workbench = (RelativeLayout) view.findViewById(R.id.rl_workbench);
		rl_my_attestation = (RelativeLayout) view
				.findViewById(R.id.rl_my_attestation);
		// Rows that are only clicked, never shown or hidden, get their listener without being
		// stored in a field.
		view.findViewById(R.id.ll_my_capital).setOnClickListener(this);
		view.findViewById(R.id.ll_my_card).setOnClickListener(this);
		view.findViewById(R.id.rl_my_indent).setOnClickListener(this);
		view.findViewById(R.id.rl_my_Integral).setOnClickListener(this);
		rl_my_attestation.setOnClickListener(this);
		view.findViewById(R.id.rl_my_data).setOnClickListener(this);
		view.findViewById(R.id.rl_my_car_friend).setOnClickListener(this);
		view.findViewById(R.id.rl_my_change_pwd).setOnClickListener(this);
		view.findViewById(R.id.bt_center_no_login).setOnClickListener(this);
		rl_my_expand.setOnClickListener(this);
		rl_workbench.setOnClickListener(this);
		rl_center_is_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// All rows but the header, workbench and settings rows check AppConfig.isLogin first and
		// fall back to startSpeedLogin when it is false.
		switch (v.getId()) {
		case R.id.bt_center_no_login:
			startSpeedLogin(context.getApplicationContext());
			break;
		case R.id.rl_center_is_login:
			Intent intent = new Intent(context, MyGarageActivity.class);
			// car stays null until initData's success callback sets it, so a tap before the car
			// list arrives opens the garage without the car extra.
			if (car != null) {
				intent.putExtra(AppConfig.carKey, car);
			}
			startActivity(intent);
			break;
		case R.id.ll_my_capital:
			if (AppConfig.isLogin) {
				startActivity(new Intent(context, MyCapitalActivity.class));
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.ll_my_card:
			if (AppConfig.isLogin) {
				startActivity(new Intent(context, MyCardActivity.class));
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.rl_my_indent:
			if (AppConfig.isLogin) {
				startActivity(new Intent(context, MyIndentActivity.class));
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.rl_my_Integral:
			if (AppConfig.isLogin) {
				startActivity(new Intent(context,
						MyIntegralDetailActivity.class));
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.rl_my_car_friend:// 我赚的车友
			if (AppConfig.isLogin) {
				Intent it = new Intent(context, MyCarFriendActivity.class);
				// The same activity serves two rows; type 20 here and 21 for the expand row below
				// tell them apart.
				it.putExtra("type", 20);
				startActivity(it);
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.rl_my_expand:// 推广车友
			if (AppConfig.isLogin) {
				Intent it = new Intent(context, MyCarFriendActivity.class);
				it.putExtra("type", 21);
				startActivity(it);
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.rl_my_attestation:// 认证中心
			if (AppConfig.isLogin) {
				startActivity(new Intent(context, MyAttestationActivity.class));
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		case R.id.rl_my_data:
			if (AppConfig.isLogin) {
				startActivity(new Intent(context, MyDataActivity.class));
			} else {
				startSpeedLogin(context.getApplicationContext());
			}
			break;
		// Opens without a login check; onResume shows this row only when logged in with userStatus
		// 31.
		case R.id.rl_workbench:
			startActivity(new Intent(context, WorkbenchActivity.class));
			break;
		case R.id.rl_my_change_pwd:
			startActivity(new Intent(context, MySettingActivty.class));
			break;
		default:
			break;
		}

	}

	/**
	 * First car from the latest car list; set back to null at the start of each initData so a car
	 * from an earlier load is not sent on while a new request is pending.
	 */
	UserCarBean.CarBean car;

	private void initData() {
		car = null;
		a_2 httpRequest = new a_2();
		String url = AppUtils.getAppdalUrl(context,
				R.string.url_user_car);
		// Without AppConfig.cookieStore the request is not sent: a toast is shown and car stays
		// null.
		if (AppConfig.cookieStore != null) {
			httpRequest.a(AppConfig.cookieStore);
		} else {
			showToast("用户状态异常,请重新登录");
			return;
		}
		f params = AppUtils.buildVersionParams(context);

		httpRequest.a(d.POST, url, params,
				new com.a.a.c.a.d<String>() {

					@Override
					public void onSuccess(h<String> responseInfo) {
						// Field a of the response is parsed as JSON into UserCarBean; a null field
						// skips every view update.
						if (responseInfo.a != null) {
							Gson gson = new Gson();
							UserCarBean bean = gson.fromJson(responseInfo.a,
									UserCarBean.class);
							if (bean != null) {
								// Needs state 1 and at least one car; only index 0 is used, so
								// with three cars just the first is shown and stored.
								if (bean.getState() == 1
										&& bean.getContent() != null
										&& bean.getContent().size() > 0) {
									// Static fields, so these values stay after this fragment is
									// gone and are visible to any code reading AppConfig.
									AppConfig.hasNoCar = false;
									car = bean.getContent().get(0);
									AppConfig.carId = car.getCarId();// 当前车
									AppConfig.familyShopId = car
											.getFamilyShopId();// 当前车的美容店
									AppConfig.xicheShopId = car.getXicheShopId();// 当前车的洗车店
									// Plate text is the three parts joined with no separator, e.g.
									// province "A", city "B", code "123" gives "AB123".
									tv_name.setText(car.getPlateProvince()
											+ car.getPlateCity()
											+ car.getPlateCode());
									tv_car.setText(car.getBrand()
											+ car.getCarModel());
									ImageLoader.getInstance().displayImage(
													car.getPhotoPathCar(),
													iv_user_center_default,
													AppUtils.createDisplayOptions(
															R.drawable.user_center_default,
															MyFragment.class),
													null);
								} else {
									// 没有车,提示添加车
									tv_name.setText("请添加车辆");
									tv_car.setText("");
									// Resets the avatar so a photo from an earlier car does not
									// stay; AppConfig.hasNoCar is left as it was in this branch.
									iv_user_center_default
											.setImageResource(R.drawable.user_center_default);

								}
							}
						}
					}

					// Failures are ignored: views keep what they showed before and car stays null.
					@Override
					public void onFailure(b_2 error, String msg) {

					}
				});

	}

	// 获取我的首页信息
	private void getCenterIndex() {
		// Same request setup as initData, but a missing cookie store returns without any message.
		a_2 httpRequest = new a_2();
		String url = AppUtils.getAppdalUrl(context,
				R.string.url_center_index);
		if (AppConfig.cookieStore != null) {
			httpRequest.a(AppConfig.cookieStore);
		} else {
			return;
		}
		f params = AppUtils.buildVersionParams(context);

		httpRequest.a(d.POST, url, params,
				new com.a.a.c.a.d<String>() {

					@Override
					public void onSuccess(h<String> responseInfo) {
						if (responseInfo.a != null) {
							Gson gson = new Gson();
							CenterIndexBean bean = gson.fromJson(responseInfo.a,
									CenterIndexBean.class);
							if (bean != null) {
								if (bean.getState() == 1
										&& bean.getContent() != null
										&& bean.getContent().size() > 0) {
									AppConfig.hasNoCenterInfo = false;
									CenterIndexBean.CenterInfo info = bean.getContent().get(0);
									AppConfig.integral = info.getNumberIntegral();// 积分
									// Counts of zero or less show as empty text, e.g. 0 gives ""
									// and 12 gives "12".
									tv_integral.setText(info.getNumberIntegral() <= 0 ? "" : info.getNumberIntegral()+"");//我的积分
									tv_car_friend_number.setText(info.getNumberProfitCar() <= 0 ? "" : info.getNumberProfitCar()+"");//收益的车友个数(我赚的车友)
									tv_my_expand.setText(info.getNumberPromoteCar() <= 0 ? "" : info.getNumberPromoteCar()+"");//推广的车友个数
									if(info.getNumberNopayOrder() <= 0){// 待支付的订单个数
										tv_my_red_indent.setVisibility(View.GONE);
									}else{
										tv_my_red_indent.setVisibility(View.VISIBLE);
										tv_my_red_indent.setText(info.getNumberNopayOrder()+"");
									}
								} else {
									// A failed state or empty content hides the unpaid-order badge
									// instead of leaving an old count visible.
									tv_my_red_indent.setVisibility(View.GONE);
								}
							}else{
								tv_my_red_indent.setVisibility(View.GONE);
							}
						}
					}

					// Failures are ignored, so the badge keeps whatever visibility it had before.
					@Override
					public void onFailure(b_2 error, String msg) {

					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onResume() {
		Log.i(TAG, "name=" + ((MainActivity) context).navigator.getCurrentTab().toString());
		// Refreshes only when the current tab's string contains "MyFragment"; a resume while
		// another tab is selected changes nothing.
		if (((MainActivity) context).navigator.getCurrentTab().toString().contains("MyFragment")) {
			if (!AppConfig.isLogin) {
				// 未登录
				rl_workbench.setVisibility(View.GONE);
				rl_my_expand.setVisibility(View.GONE);
				rl_center_no_login.setVisibility(View.VISIBLE);
				rl_center_is_login.setVisibility(View.GONE);
				tv_my_red_indent.setVisibility(View.GONE);
				tv_my_red_car_friend.setVisibility(View.GONE);
			} else {
				// Both requests run asynchronously and may complete in either order; they write to
				// separate views, so the order does not matter.
				initData();
				getCenterIndex();
				// The expand row is shown only when LoginActivity.sourceType is 1.
				if (LoginActivity.sourceType == 1) {
					rl_my_expand.setVisibility(View.VISIBLE);
				} else {
					rl_my_expand.setVisibility(View.GONE);
				}
				// userStatus 31 shows the workbench row in place of the attestation row; any other
				// value does the reverse.
				if (LoginActivity.userStatus == 31) {
					rl_workbench.setVisibility(View.VISIBLE);
					rl_my_attestation.setVisibility(View.GONE);
				} else {
					rl_workbench.setVisibility(View.GONE);
					rl_my_attestation.setVisibility(View.VISIBLE);
				}
				rl_center_no_login.setVisibility(View.GONE);
				rl_center_is_login.setVisibility(View.VISIBLE);
				// new Handler() is bound to the current thread's looper, which is the main thread
				// during onResume.
				LoginActivity.getUserInfo(context.getApplicationContext(), new Handler());
			}
		}
		// super.onResume runs after the refresh, whether or not the tab check passed.
		super.onResume();
	}

}
