/*
 * Screen that edits an existing car (mode 7) or adds a new one (mode 8), chosen by the "flag"
 * extra, with edit mode filling its fields from the passed car. Bottom dialogs with wheels pick
 * the purchase date and the plate prefix. A photo choice goes through the camera or the gallery to
 * a crop activity, whose bitmap fills the car photo or the licence slot, as isCarPicTarget says.
 * Submitting starts an upload thread. A changed repair or wash shop, returned under request 24,
 * posts a reload with its own callback. The fields mode, pickerView and isCarPicTarget carry state
 * between the click handler and onActivityResult.
 */
package com.elrovio.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.UserCarBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ChangeAndAddActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Sized from the current year when the class loads, so a current year of 2024 gives 35
	 * entries, "1990" to "2024", filled in initData.
	 */
	private static final String[] years = new String[Calendar.getInstance().get(Calendar.YEAR)-1989];
	private static final String[] months = new String[12];
	/**
	 * Zero-padded day labels for one month, replaced as a whole by fillDays.
	 */
	String[] days;
	private View referralLine, numberLine, carFrameLine, engineLine;
	private TextView tvTitle;
	TextView tvPlateNumber;
	TextView tvBrand;
	TextView tvRepair, tvWash;
	TextView tvBuyTime;
	EditText etReferral, etNumber, etCarFrame, etEngineNumber;
	private ImageView imgCarPic, imgDrivingLicense;
	private Button btnExit;
	private LinearLayout repairLayout, washLayout;
	private View repairLine, washLine;
	WheelView wheelYear, wheelMonth, wheelDay;
	private View pickerView, photoChoiceView;// 滑轮视图和拍照选择视图
	private WheelView wheelPlace, wheelLetter;
	private String[] provinces, letters;
	/**
	 * Day count of the month picked out in initData, which also sizes days.
	 */
	int daysInMonth;
	/**
	 * years_index is zero-based from 1990, while months_index and days_index are the one-based
	 * calendar values, which is why the wheels scroll to them minus one.
	 */
	private int years_index, months_index, days_index;
	private com.elrovio.app.view.LoadingDialog timeDialog, plateDialog;// 时间滑轮对话框和车牌滑轮对话框
	private com.elrovio.app.view.LoadingDialog photoDialog;// 拍照的对话框
	private Bitmap croppedBitmap;
	/**
	 * 7 means edit and 8 means add. It gates the plate and brand pickers, the submit checks and
	 * the text watcher.
	 */
	int mode = 0;
	LoadingDialog loadingDialog;
	/**
	 * The repair and wash clicks compare indexOne to 1 and to 0 to build the boolean "wash_repair"
	 * extra.
	 */
	protected final int indexOne = 1;
	protected final int indexZero = 0;
	private final String tag = "ChangeAndAddActivity";
	Handler handler = new ChangeAndAddHandler(this);
	/**
	 * Set just before the photo choice opens and read only when the crop result arrives, so it
	 * must survive the camera or gallery round trip.
	 */
	private boolean isCarPicTarget = true;
	/**
	 * Latest cropped image for each slot, null until one has been picked on this screen.
	 */
	Bitmap carPicBitmap = null;
	Bitmap drivingLicenseBitmap = null;
	UserCarBean.CarBean car;

	/**
	 * Highlights an input's underline while it has focus and restores the normal line colour when
	 * it loses focus.
	 */
	private static void setFocusLine(View view, boolean hasFocus) {
		if(hasFocus) {
			view.setBackgroundResource(R.color.btn_color);
		} else {
			view.setBackgroundResource(R.color.line_color);
		}
	}

	/**
	 * Closes the plate picker and the photo choice but not the date picker. Both of the first two
	 * layouts wire their cancel button to R.id.cancel.
	 */
	private void dismissDialogs() {
		if(plateDialog != null && plateDialog.isShowing()) plateDialog.dismiss();
		if(photoDialog != null && photoDialog.isShowing()) photoDialog.dismiss();
	}

	/**
	 * Enables the submit button only when the plate number field holds a non-blank character. It
	 * is called only in add mode, so in edit mode the button keeps its layout state.
	 */
	private void updateSubmitState() {
		if(etNumber != null) {
			if(etNumber.getText().toString().trim().length() > 0) {
				btnExit.setEnabled(true);
			} else {
				btnExit.setEnabled(false);
			}
		}
	}

	/**
	 * Asks the crop activity to return the bitmap inline under the "data" extra. The result comes
	 * back as request 4 and is read there.
	 */
	private void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 4);
	}

	/**
	 * The dialog and its view are built once and reused on later taps. Only the show call repeats.
	 */
	private void showPhotoChoice() {
		if(photoDialog == null) {
			photoChoiceView = View.inflate(getApplicationContext(), R.layout.layout_driving_license, null);
			photoChoiceView.findViewById(R.id.cancel).setOnClickListener(this);
			photoChoiceView.findViewById(R.id.tv_photograph).setOnClickListener(this);
			photoChoiceView.findViewById(R.id.tv_photo_album).setOnClickListener(this);
			photoDialog = new com.elrovio.app.view.LoadingDialog(this, photoChoiceView);
			photoDialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		photoDialog.show();
	}

	/**
	 * Result 16 with change_and_add: CarDetailActivity, which opens this screen for request 16,
	 * reloads the car on it. Adding then replaces it with result 17 for MyGarageActivity.
	 */
	void setResult() {
		Intent intent = new Intent();
		intent.putExtra("change_and_add", true);
		setResult(16, intent);
	}

	/**
	 * No browser screen opens this one or reads its result, so there is nothing to set.
	 */
	void setResultForBrowerActivity() {
	}

	/**
	 * Example: 30 gives "01" to "30", with index i-1 holding day i.
	 */
	void fillDays(int days_num) {
		days = new String[days_num];
		for(int i=1; i<=days_num; i++) {
			days[i-1] = String.format("%02d", i);
		}
	}

	@Override
	public final void initViews() {
		referralLine = findViewById(R.id.v_referral);
		numberLine = findViewById(R.id.v_number);
		carFrameLine = findViewById(R.id.v_car_frame);
		engineLine = findViewById(R.id.v_engine_number);
		tvTitle = (TextView) findViewById(R.id.tv_car_title);
		tvPlateNumber = (TextView) findViewById(R.id.tv_number_plate);
		tvBrand = (TextView) findViewById(R.id.tv_change_add_car_brand);
		tvRepair = (TextView) findViewById(R.id.tv_add_main_repair);
		tvWash = (TextView) findViewById(R.id.tv_add_main_wash);
		tvBuyTime = (TextView) findViewById(R.id.tv_buy_time);
		etReferral = (EditText) findViewById(R.id.et_referral);
		etNumber = (EditText) findViewById(R.id.et_number);
		etCarFrame = (EditText) findViewById(R.id.et_car_frame);
		etEngineNumber = (EditText) findViewById(R.id.et_engine_number);
		imgCarPic = (ImageView) findViewById(R.id.iv_add_car_pic);
		imgDrivingLicense = (ImageView) findViewById(R.id.iv_add_driving_license);
		btnExit = (Button) findViewById(R.id.btn_change_and_add_exit);
		repairLayout = (LinearLayout) findViewById(R.id.ll_add_hit_repair);
		washLayout = (LinearLayout) findViewById(R.id.ll_add_hit_wash);
		repairLine = findViewById(R.id.v_add_hit_repair);
		washLine = findViewById(R.id.v_add_hit_wash);
	}

	/**
	 * Only the referral and plate number fields get the text watcher. The frame and engine fields
	 * get only focus underlines.
	 */
	@Override
	public final void initListener() {
		etReferral.setOnFocusChangeListener(this);
		etReferral.addTextChangedListener(this);
		etNumber.setOnFocusChangeListener(this);
		etNumber.addTextChangedListener(this);
		etCarFrame.setOnFocusChangeListener(this);
		etEngineNumber.setOnFocusChangeListener(this);
		tvPlateNumber.setOnClickListener(this);
		tvBuyTime.setOnClickListener(this);
		imgCarPic.setOnClickListener(this);
		imgDrivingLicense.setOnClickListener(this);
		tvRepair.setOnClickListener(this);
		tvWash.setOnClickListener(this);
		btnExit.setOnClickListener(this);
		tvBrand.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.ll_change_add).setOnClickListener(this);
	}

	@Override
	public final void initData() {
		// Years cover 1990 to the current year, so the wheel can open on today.
		for(int i=0; i<years.length; i++) {// 年份的范围
			years[i] = 1990+i+"";
		}
		for(int i=1; i<=12; i++) {// 月份的范围
			months[i-1] = String.format("%02d", i);
		}
		// In add mode this may be null. The code reads it only in the edit branch.
		car = (UserCarBean.CarBean) getIntent().getSerializableExtra(AppConfig.carKey);
		// A missing "flag" means 7 (edit), and edit mode reads car without a null check, so the
		// caller must pass carKey. Mode 8 is add.
		mode = getIntent().getIntExtra("flag", 7);
		switch (mode) {
		case 7: {// 修改车辆
			etReferral.setEnabled(false);
			etNumber.setEnabled(false);
			tvTitle.setText(R.string.car_change_info);
			if(!TextUtils.isEmpty(car.getProfitUserFullname()))
				etReferral.setText(car.getProfitUserFullname());
			else
				etReferral.setText(car.getProfitShopName());
			etNumber.setText(car.getPlateCode());
			// Province plus city, a missing part counted as empty. When both are empty the prefix
			// defaults to "粤B".
			String platePrefix = (car.getPlateProvince() == null ? "" : car.getPlateProvince()) + (car.getPlateCity() == null ? "" : car.getPlateCity());
			tvPlateNumber.setText(platePrefix.length() > 0 ? platePrefix : "粤B");
			tvBrand.setText(car.getBrand() + " " + car.getCarModel());
			tvBuyTime.setText(car.getBuyDate());
			tvRepair.setText(car.getFamilyShopName());
			tvWash.setText(car.getXicheShopName());
			ImageLoader.getInstance().displayImage(car.getPhotoPathCar(), imgCarPic, AppUtils.createDisplayOptions(R.drawable.add_pic, MyGarageActivity.class), null);
			ImageLoader.getInstance().displayImage(car.getPhotoPathDriving(), imgDrivingLicense, AppUtils.createDisplayOptions(R.drawable.add_pic, MyGarageActivity.class), null);
			break;
		}
		case 8: {// 添加车辆
			tvTitle.setText(R.string.car_add);
			repairLayout.setVisibility(View.GONE);
			washLayout.setVisibility(View.GONE);
			repairLine.setVisibility(View.GONE);
			washLine.setVisibility(View.GONE);
			break;
		}
		}
		if(mode == 8) {
			updateSubmitState();
		}

		long date = System.currentTimeMillis();
		// Example: "2024-03-15" splits into the parts "2024", "03" and "15", and parseInt drops
		// the leading zero of the month and day.
		String[] dates = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date)).split("-");
		years_index = Integer.parseInt(dates[0])-1990;
		months_index = Integer.parseInt(dates[1]);
		days_index = Integer.parseInt(dates[2]);

		// The key is the year digits followed by the unpadded month, for example "20243" for March
		// 2024.
		daysInMonth = AppUtils.getMaxDayOfMonth(String.valueOf(1990+years_index) + months_index);
		fillDays(daysInMonth);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so any view lookups the base class makes
		// there find this layout.
		setContentView(R.layout.activity_change_add_car);
		super.onCreate(savedInstanceState);
		// Shown before each network request. Touching outside it does not cancel it.
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_buy_time:{// 滑动时间
			// The date picker is built only on the first tap and only re-shown afterwards.
			// pickerView may since point at the plate picker, but timeDialog stays non-null, so
			// the else branch is taken.
			if(pickerView == null || timeDialog == null) {
				pickerView = View.inflate(getApplicationContext(), R.layout.layout_on_line_time, null);
				pickerView.findViewById(R.id.on_line_cancel).setOnClickListener(this);
				pickerView.findViewById(R.id.on_line_finish).setOnClickListener(this);
				wheelYear = (WheelView) pickerView.findViewById(R.id.wv_date);
				wheelMonth = (WheelView) pickerView.findViewById(R.id.wv_hour);
				wheelDay = (WheelView) pickerView.findViewById(R.id.wv_minute);
				// The select listener is attached only to the month wheel.
				wheelMonth.setSelectListener(new ChangeAndAddDateCallback(this));
				timeDialog = new com.elrovio.app.view.LoadingDialog(this, pickerView);
				timeDialog.getWindow().setGravity(Gravity.BOTTOM);
				timeDialog.show();
				// The wheels are positioned on today before their item lists are set, and each is
				// given its default offset in between.
				wheelYear.scrollToItem(years_index);
				wheelMonth.scrollToItem(months_index-1);
				wheelYear.setDefaultOffset();
				wheelMonth.setDefaultOffset();
				wheelYear.setItems(Arrays.asList(years));
				wheelMonth.setItems(Arrays.asList(months));
				wheelDay.scrollToItem(days_index-1);
				wheelDay.setDefaultOffset();
				wheelDay.setItems(Arrays.asList(days));
			} else {
				timeDialog.show();
			}
			break;
		}
		case R.id.on_line_cancel: {// 取消时间选择
			if(timeDialog != null) {
				timeDialog.dismiss();
			}
			break;
		}
		case R.id.on_line_finish: {// 完成时间选择
			// Joins the three selected labels into "yyyy-MM-dd", for example "2024-03-15".
			String time = wheelYear.getSelectedItem()
					+ "-" + wheelMonth.getSelectedItem()
					+ "-" + wheelDay.getSelectedItem();
			if(!TextUtils.isEmpty(time)) {
				// When AppUtils.isPastDate returns false, a toast shows and the dialog stays open
				// with the purchase time unchanged.
				if(!AppUtils.isPastDate(time)) {
					showToast("请选择正确的时间");
					return;
				}
			}
			if(timeDialog != null) {
				timeDialog.dismiss();
			}
			tvBuyTime.setText(time);
			break;
		}
		case R.id.tv_number_plate: {
			// In edit mode the plate prefix cannot be changed. In add mode a fresh view and dialog
			// are built on every tap, replacing pickerView and plateDialog.
			if(mode != 7) {
				pickerView = View.inflate(getApplicationContext(), R.layout.layout_number_plate, null);
				pickerView.findViewById(R.id.cancel).setOnClickListener(this);
				pickerView.findViewById(R.id.finish).setOnClickListener(this);
				wheelPlace = (WheelView) pickerView.findViewById(R.id.wv_place);
				wheelLetter = (WheelView) pickerView.findViewById(R.id.wv_letter);
				plateDialog = new com.elrovio.app.view.LoadingDialog(this, pickerView);
				plateDialog.getWindow().setGravity(Gravity.BOTTOM);
				plateDialog.show();
				if(provinces == null) {
					provinces = new String[] {"京", "津", "沪", "渝", "冀", 
							"豫", "云", "辽", "黑", "湘", 
							"皖", "鲁", "新", "苏", "浙", 
							"赣", "鄂", "桂", "甘", "晋", 
							"蒙", "陕", "吉", "闽", "贵", 
							"粤", "青", "藏", "川", "宁", 
							"琼"};
				}
				if(letters == null) {
					letters = new String[] {"A", "B", "C", "D", "E", "F", 
							"G", "H", "I", "J", "K", "L", "M", "N", 
							"O", "P", "Q", "R", "S", "T", "U", "V", 
							"W", "X", "Y", "Z"};
				}
				// A two-character prefix such as "粤B" puts the wheels on "粤" (index 25) and "B"
				// (index 1). A character not in a list gives -1. Any other length starts both
				// wheels at index 2, "沪" and "C".
				if(tvPlateNumber.getText().toString().trim().length() == 2) {
					wheelPlace.scrollToItem(Arrays.asList(provinces).indexOf(tvPlateNumber.getText().toString().trim().substring(0, 1)));
					wheelLetter.scrollToItem(Arrays.asList(letters).indexOf(tvPlateNumber.getText().toString().trim().substring(1)));
				} else {
					wheelPlace.scrollToItem(2);
					wheelLetter.scrollToItem(2);
				}
				wheelPlace.setDefaultOffset();
				wheelLetter.setDefaultOffset();
				wheelPlace.setItems(Arrays.asList(provinces));
				wheelLetter.setItems(Arrays.asList(letters));
			}
			break;
		}
		case R.id.finish: {
			// Reached only from the plate layout, which is shown only after plateDialog has been
			// created.
			tvPlateNumber.setText(wheelPlace.getSelectedItem() + wheelLetter.getSelectedItem());
			plateDialog.dismiss();
			break;
		}
		case R.id.tv_change_add_car_brand: {
			// Brand picking is only allowed in add mode. The chosen name returns under request 9
			// as the "platnumber" extra.
			if(mode != 7) {
				Intent intent = new Intent(getApplicationContext(), PlatNumberActivity.class);
				intent.putExtra("type", true);
				startActivityForResult(intent, 9);
			}
			break;
		}
		case R.id.tv_add_main_repair: {
			Intent intent = new Intent(getApplicationContext(), MainRepairWashActivity.class);
			// Passes true for the repair shop and false at the wash shop click below. Both use
			// request 24.
			intent.putExtra("wash_repair", indexOne == 1);
			startActivityForResult(intent, 24);
			break;
		}
		case R.id.tv_add_main_wash: {
			Intent intent = new Intent(getApplicationContext(), MainRepairWashActivity.class);
			intent.putExtra("wash_repair", indexOne == 0);
			startActivityForResult(intent, 24);
			break;
		}
		case R.id.iv_add_car_pic: {// 车辆照片
			isCarPicTarget = true;
			showPhotoChoice();
			break;
		}
		case R.id.iv_add_driving_license: {// 行驶证照片
			isCarPicTarget = false;
			showPhotoChoice();
			break;
		}
		case R.id.ll_change_add: {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
		case R.id.btn_change_and_add_exit: {
			// Only add mode requires a plate number and a brand. Edit mode submits without these
			// checks.
			if(mode == 8) {
				if(TextUtils.isEmpty(etNumber.getText().toString().trim())) {
					showToast("车牌号码不能为空");
					return;
				}
				if(TextUtils.isEmpty(tvBrand.getText().toString().trim())) {
					showToast("车辆品牌不能为空");
					return;
				}
			}
			String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_add_change_car);
			com.a.a.a_2 httpUtils = new com.a.a.a_2();
			// Without a stored cookie the user is asked to log in again, and neither the loading
			// dialog nor the upload thread starts.
			if(AppConfig.cookieStore == null) {
				showToast("用户状态异常,请重新登录");
				return;
			}
			httpUtils.a(AppConfig.cookieStore);
			loadingDialog.show();
			// The upload runs off the UI thread. The loading dialog was shown just before it
			// starts.
			new ChangeAndAddUploadThread(this, url).start();
			break;
		}
		case R.id.cancel: {
			dismissDialogs();
			break;
		}
		case R.id.tv_photograph: {
			dismissDialogs();
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to temp.jpg in external storage, the same path that request
				// 1001 hands to the crop step.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, 1001);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.tv_photo_album: {
			dismissDialogs();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The gallery result returns as request 1002 and its content Uri goes straight to
			// cropping.
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 1002);
			break;
		}
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001: {// 调用照相机
			// Only a successful capture is cropped. A cancelled camera leaves the slots untouched.
			if(resultCode == RESULT_OK) {
				cropPhoto(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
			}
			break;
		}
		case 1002: {// 打开相册
			// The gallery branch checks only for data, not resultCode, so a cancel that returns no
			// Intent is ignored.
			if(data != null) {
				cropPhoto(data.getData());
			}
			break;
		}
		case 4: {// 截取图片返回
			if(data != null) {
				Bundle extras = data.getExtras();
				// Without a "data" bitmap neither slot changes.
				if (extras != null && extras.getParcelable("data") != null) {
					croppedBitmap = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					// Example: after tapping the licence image, isCarPicTarget is false, so the
					// crop fills imgDrivingLicense and drivingLicenseBitmap.
					if(isCarPicTarget) {
						imgCarPic.setImageBitmap(croppedBitmap);
						carPicBitmap = croppedBitmap;
					} else {
						imgDrivingLicense.setImageBitmap(croppedBitmap);
						drivingLicenseBitmap = croppedBitmap;
					}
				}
			}
			break;
		}
		case 9: {
			if(data != null) {
				String carName = data.getStringExtra("platnumber");
				Log.i("ChangeAndAddActivity", "carName=" + carName);
				// An empty or missing name leaves the current brand text in place.
				if(!TextUtils.isEmpty(carName)) {
					tvBrand.setText(carName);
				}
			}
			break;
		}
		case 24: {
			if(data != null) {
				// Only a reported shop change triggers a result and a reload. Result 16 is set
				// before the cookie check, so it stands even if the request is skipped.
				if(data.getBooleanExtra(AppConfig.EXTRA_SHOP_CHANGED, false)) {
					Intent intent = new Intent();
					intent.putExtra("change_and_add", true);
					setResult(16, intent);
					String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_user_car);
					com.a.a.a_2 httpUtils = new com.a.a.a_2();
					if(AppConfig.cookieStore == null) {
						showToast("用户状态异常,请重新登录");
						return;
					}
					httpUtils.a(AppConfig.cookieStore);
					com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());
					loadingDialog.show();
					// The version parameters are posted with the stored cookie.
					// ChangeAndAddLoadCallback handles the response.
					httpUtils.a(com.a.a.c.b.d.POST, url, params, new ChangeAndAddLoadCallback(this));
				}
			}
			break;
		}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only add mode reacts to typing, because edit mode disables both watched fields.
		switch (mode) {
		case 8: {
			updateSubmitState();
			break;
		}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each field maps to its own underline view. Other views with this listener are ignored.
		switch (v.getId()) {
		case R.id.et_number: {// 车牌号码
			setFocusLine(numberLine, hasFocus);
			break;
		}
		case R.id.et_car_frame: {// 车架号
			setFocusLine(carFrameLine, hasFocus);
			break;
		}
		case R.id.et_engine_number: {// 发动机号码
			setFocusLine(engineLine, hasFocus);
			break;
		}
		case R.id.et_referral: {// 推荐码
			setFocusLine(referralLine, hasFocus);
			break;
		}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
}
