/*
 * Displays one car's details from the CarBean passed in the intent, including its photo and
 * driving license images. The edit link opens ChangeAndAddActivity with that bean, flag 7 and
 * request code 16. When that screen returns result code 16 with "change_and_add" set, the car list
 * is requested again with the stored cookies, and CarDetailLoadCallback handles the reply.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.util.AppUtils;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvReferral;
	private TextView tvCarNumber;
	private TextView tvCarBrand;
	private TextView tvBuyTime;
	private TextView tvMainRepair;
	private TextView tvMainWash;
	private ImageView ivDrivingLicense;
	private ImageView ivCarPic;
	/**
	 * Assigned in initViews, which must run before initData dereferences it.
	 */
	UserCarBean.CarBean carBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_car_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initViews() {
		tvReferral = (TextView) findViewById(R.id.tv_referral);
		tvCarNumber = (TextView) findViewById(R.id.tv_car_detail_number);
		tvCarBrand = (TextView) findViewById(R.id.tv_car_brand);
		tvBuyTime = (TextView) findViewById(R.id.tv_buy_time);
		tvMainRepair = (TextView) findViewById(R.id.tv_main_repair);
		tvMainWash = (TextView) findViewById(R.id.tv_main_wash);
		ivDrivingLicense = (ImageView) findViewById(R.id.iv_driving_license);
		ivCarPic = (ImageView) findViewById(R.id.iv_car_pic);
		// carBean comes from the intent under AppConfig.carKey. initData reads it with no null
		// check, so callers must pass it.
		carBean = (UserCarBean.CarBean) getIntent().getSerializableExtra(AppConfig.carKey);
	}

	@Override
	public final void initData() {
		// Shows the profit user's full name, falling back to the shop name when the name is null
		// or empty.
		if (!TextUtils.isEmpty(carBean.getProfitUserFullname())) {
			tvReferral.setText(carBean.getProfitUserFullname());
		} else {
			tvReferral.setText(carBean.getProfitShopName());
		}
		// The plate parts are joined with no separator, e.g. "A" + "B" + "123" shows as "AB123".
		tvCarNumber.setText(carBean.getPlateProvince() + carBean.getPlateCity() + carBean.getPlateCode());
		tvCarBrand.setText(carBean.getBrand() + carBean.getCarModel());
		tvBuyTime.setText(carBean.getBuyDate());
		tvMainRepair.setText(carBean.getFamilyShopName());
		tvMainWash.setText(carBean.getXicheShopName());
		// Both images use store_logo while loading; their display options are built with
		// MyGarageActivity.class.
		ImageLoader.getInstance().displayImage(carBean.getPhotoPathCar(), ivCarPic, AppUtils.createDisplayOptions(R.drawable.store_logo, MyGarageActivity.class), null);
		ImageLoader.getInstance().displayImage(carBean.getPhotoPathDriving(), ivDrivingLicense, AppUtils.createDisplayOptions(R.drawable.store_logo, MyGarageActivity.class), null);
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_change_car_detail).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.tv_change_car_detail:
			Intent intent = new Intent(getApplicationContext(), ChangeAndAddActivity.class);
			// A null carBean is simply left out of the intent; flag 7 is sent either way.
			if (carBean != null) {
				intent.putExtra(AppConfig.carKey, carBean);
			}
			intent.putExtra("flag", 7);
			startActivityForResult(intent, 16);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The switch is on resultCode, not requestCode, so any child returning 16 with
		// "change_and_add" true triggers the reload.
		switch (resultCode) {
		case 16:// 重新获取车辆列表信息
			if (intent != null && intent.getBooleanExtra("change_and_add", false)) {
				String url = AppUtils.getAppdalUrl(this.getApplicationContext(), R.string.url_user_car);
				com.a.a.a_2 utils = new com.a.a.a_2();
				// The reload runs only when a cookie store exists; without one the user is asked
				// to log in again.
				if (AppConfig.cookieStore != null) {
					utils.a(AppConfig.cookieStore);
					com.a.a.c.f params = AppUtils.buildVersionParams(this.getApplicationContext());
					utils.a(com.a.a.c.b.d.POST, url, params, new CarDetailLoadCallback(this));
				} else {
					showToast("用户状态异常,请重新登录");
				}
			}
			break;

		default:
			break;
		}
	}
}
