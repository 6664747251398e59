/*
 * Runs a recruitment application form in one of two modes, picked by the "applay_type" extra:
 * salesman when true, repair worker otherwise. Area data is parsed into cityMap, and a three-wheel
 * picker then narrows it level by level: refreshCities rebuilds areaMap for the chosen top entry,
 * and refreshAreas rebuilds areaIdMap for the chosen second entry. A photo comes from the camera
 * or the gallery, passes through the crop screen and is kept in attestationPic. The submit button
 * follows isFormFilled after each watched edit and each area pick. Pressing it checks the ID card,
 * shows the loading dialog and starts ApplaySubmitThread.
 */
package com.elrovio.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.LocalBean;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.AppConstants;
import com.elrovio.app.util.IdCardUtils;
import com.elrovio.app.view.WheelView;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ApplayActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private TextView tvTitle;// 标题
	TextView tvArea;
	EditText etSalesmanName;
	EditText etIdCard;
	EditText etOpenBank;
	EditText etBankNumber;
	private Button btnApply;
	private ImageView ivAttestationPic;
	Bitmap attestationPic;// 裁剪后的认证照片
	/**
	 * Built on the first photo click and reused for every later one.
	 */
	private com.elrovio.app.view.LoadingDialog photoDialog;

	/**
	 * The picker view and its dialog are created on the first area click. wvDate lists cityMap
	 * keys, wvHour lists areaMap keys and wvMinute lists areaIdMap keys.
	 */
	private View timePickerView;
	private com.elrovio.app.view.LoadingDialog timeDialog;
	private WheelView wvDate;
	private WheelView wvHour;
	private WheelView wvMinute;
	protected final int typeSalesman = 1;
	protected final int typeRepair = 0;
	protected final String logTag = "ApplayActivity";
	/**
	 * cityMap maps each top-level name from parseAreas to its sub list. areaMap is cleared and
	 * refilled by refreshCities, and areaIdMap by refreshAreas, so both only describe the current
	 * selection.
	 */
	protected Map<String, List<LocalBean.City>> cityMap = new HashMap<String, List<LocalBean.City>>();
	protected Map<String, List<LocalBean.City.Area>> areaMap = new HashMap<String, List<LocalBean.City.Area>>();
	protected Map<String, String> areaIdMap = new HashMap<String, String>();
	boolean isSalesman;// 是否是添加业务员
	LoadingDialog loadingDialog;// 等待框
	boolean shouldFormat = false;
	int lastLength = 0;
	Handler handler = new ApplyHandler(this);

	private void dismissPhotoDialog() {
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	/**
	 * Request code 4 routes the crop result back to onActivityResult. With return-data set, the
	 * cropped image arrives as a bitmap in the result extras.
	 */
	private void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");// 设置裁剪
		intent.putExtra("aspectX", 1);// aspectX ，aspectY是宽高的比例, 这里设置的是正方形
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// outputX ，outputY 是裁剪图片宽高
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 4);
	}

	/**
	 * Expects a JSON array whose elements each parse to a LocalBean. Each element's name keys its
	 * sub list in cityMap. If the whole string is malformed, the exception is printed and nothing
	 * is added. A bad element is skipped and the others are kept. A repeated name replaces the
	 * earlier list. cityMap is not cleared here, so a second parse merges into the first.
	 */
	final void parseAreas(String json) {
		if (!TextUtils.isEmpty(json)) {
			JSONArray jsonArray = null;
			try {
				jsonArray = new JSONArray(json);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (jsonArray != null && !TextUtils.isEmpty(jsonArray.toString())) {
				LocalBean localBean = null;
				Gson gson = new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					localBean = new LocalBean();
					try {
						localBean = gson.fromJson(jsonArray.get(i).toString(), LocalBean.class);
						List<LocalBean.City> cityList = localBean.getSub();
						cityMap.put(localBean.getName(), cityList);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// 优先使用本地缓存的地区数据，没有缓存时从服务器获取
	static void loadCachedAreas(ApplayActivity activity) {
		// With no cached text, the request goes to the server and its result comes back through
		// the activity's handler. Otherwise the cached text is parsed on the calling thread.
		String cached = AppConstants.readAreaText(activity.getApplicationContext());
		Log.i("temp", "re=" + cached);
		if (TextUtils.isEmpty(cached)) {
			loadAreas(activity.getApplicationContext(), activity.handler);
		} else {
			activity.parseAreas(cached);
		}
	}

	/**
	 * Static, and takes only a context and a handler, so the request holds no reference to the
	 * activity itself. The URL comes from the url_get_all_local resource, the params carry version
	 * data, and UserDataChangeRequestCallback receives the result with the handler.
	 */
	public static void loadAreas(final Context context, final Handler handler) {
		String url = AppUtils.getAppdalUrl(context, R.string.url_get_all_local);
		com.a.a.c.f params = AppUtils.buildVersionParams(context);
		com.a.a.a_2 loadUtils = new com.a.a.a_2();
		loadUtils.a(com.a.a.c.b.d.POST, url, params, new UserDataChangeRequestCallback(handler));
	}

	/**
	 * Reads the first wheel's selection and rebuilds areaMap as city name to that city's area
	 * list. The second wheel shows those names, preselecting "深圳" when present and the first item
	 * otherwise. refreshAreas then brings the third wheel in line. Wheel order follows HashMap key
	 * order, not the order of the source data.
	 */
	final void refreshCities() {
		String key = wvDate.getSelectedItem();
		List<LocalBean.City> cityList = cityMap.get(key);
		areaMap.clear();
		for (int i = 0; i < cityList.size(); i++) {
			areaMap.put(cityList.get(i).getName(), cityList.get(i).getSub());
		}
		String[] items = areaMap.keySet().toArray(new String[0]);
		List<String> menus = Arrays.asList(items);
		wvHour.setItems(menus);
		if (menus.contains("深圳")) {
			wvHour.scrollToItem(menus.indexOf("深圳"));
		} else {
			wvHour.scrollToItem(0);
		}
		refreshAreas();
	}

	/**
	 * Rebuilds areaIdMap as area name to id for the second wheel's selection, then fills the third
	 * wheel with those names and selects its first item.
	 */
	final void refreshAreas() {
		String key = wvHour.getSelectedItem();
		List<LocalBean.City.Area> areaList = areaMap.get(key);
		// 应应该保存id用于提交数据给服务器
		areaIdMap.clear();
		for (int i = 0; i < areaList.size(); i++) {
			areaIdMap.put(areaList.get(i).getName(), areaList.get(i).getId());
		}
		wvMinute.setItems(Arrays.asList(areaIdMap.keySet().toArray(new String[0])));
		wvMinute.scrollToItem(0);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSubmitButton();
	}

	/**
	 * In both modes the button is enabled exactly when isFormFilled holds. It runs after every
	 * change in the fields watched by this activity and after an area is confirmed.
	 */
	final void updateSubmitButton() {
		if (isSalesman) {
			if (isFormFilled()) {
				btnApply.setEnabled(true);
			} else {
				btnApply.setEnabled(false);
			}
		} else {
			if (isFormFilled()) {
				btnApply.setEnabled(true);
			} else {
				btnApply.setEnabled(false);
			}
		}
	}

	/**
	 * Only the name, ID card and area text are required. The bank fields and the photo do not
	 * affect the button.
	 */
	private boolean isFormFilled() {
		if (TextUtils.isEmpty(etSalesmanName.getText().toString()) || TextUtils.isEmpty(etIdCard.getText().toString()) || TextUtils.isEmpty(tvArea.getText().toString())) {
			return false;
		}
		return true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_applay);
		// Created before super.onCreate so the dialog exists from the start. Outside taps can't
		// dismiss it while a submission runs.
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Two results lead into cropping: 1001 from the camera and 1002 from the gallery. Code 4 is
	 * the finished crop.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 相机,开始裁剪
		case 1001:
			// This path is the same temp.jpg file passed as EXTRA_OUTPUT to the camera intent, which
			// a cancelled camera did not write.
			if (resultCode != RESULT_OK) {
				return;
			}
			startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg")));
			break;
		// 相册,开始裁剪
		case 1002:
			// No data means no image was picked, so there is nothing to crop.
			if (data == null) {
				return;
			}
			startCrop(data.getData());
			break;
		// 裁剪完成
		case 4:
			// return-data puts the cropped bitmap in the "data" extra; ApplaySubmitThread sends it.
			if (data != null && data.getExtras() != null) {
				attestationPic = data.getExtras().getParcelable("data");
				ivAttestationPic.setImageBitmap(attestationPic);
			}
			break;
		default:
			break;
		}
		// Reached for every request code, except when a camera or gallery result returns early
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void initViews() {
		tvTitle = (TextView) findViewById(R.id.tv_applay_title);
		tvArea = (TextView) findViewById(R.id.tv_area);
		etSalesmanName = (EditText) findViewById(R.id.et_salesman_name);
		etIdCard = (EditText) findViewById(R.id.et_id_card);
		etOpenBank = (EditText) findViewById(R.id.et_open_bank);
		etBankNumber = (EditText) findViewById(R.id.et_bank_number);
		btnApply = (Button) findViewById(R.id.btn_applay_data);
		ivAttestationPic = (ImageView) findViewById(R.id.iv_attestation_pic);
	}

	@Override
	public final void initData() {
		// A missing extra defaults to false, which gives repair-worker mode with a "下一步" button.
		isSalesman = getIntent().getBooleanExtra("applay_type", false);
		if (isSalesman) {
			tvTitle.setText("业务员招募");
		} else {
			tvTitle.setText("维修工招募");
			btnApply.setText("下一步");
		}
		new ApplayLoadThread(this).start();
	}

	@Override
	public final void initListener() {
		// The bank number field uses PlateInputWatcher rather than this activity, so typing there
		// does not call updateSubmitButton through afterTextChanged.
		etSalesmanName.addTextChangedListener(this);
		tvArea.setOnClickListener(this);
		etIdCard.addTextChangedListener(this);
		etOpenBank.addTextChangedListener(this);
		etBankNumber.addTextChangedListener(new PlateInputWatcher(this));
		btnApply.setOnClickListener(this);
		ivAttestationPic.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_input).setOnClickListener(this);
		findViewById(R.id.tv_salesman_name).setOnClickListener(this);
		findViewById(R.id.tv_id_card).setOnClickListener(this);
		findViewById(R.id.tv_open_bank).setOnClickListener(this);
		findViewById(R.id.tv_bank_number).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.rl_input:
		case R.id.tv_salesman_name:
		case R.id.tv_id_card:
		case R.id.tv_open_bank:
		case R.id.tv_bank_number: {
			// Clicks on the input row or the field labels hide the soft keyboard, using the
			// clicked view's window token.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}
		case R.id.tv_area: {
			// Until the area data has come there is nothing to pick. Only the first click builds
			// and fills the picker. Later clicks just show it again, so the wheels keep their items
			// and selection from the first open.
			if (cityMap.isEmpty()) {
				break;
			}
			if (timePickerView == null || timeDialog == null) {
				timePickerView = View.inflate(getApplicationContext(), R.layout.layout_on_line_time, null);
				timePickerView.findViewById(R.id.on_line_cancel).setOnClickListener(this);
				timePickerView.findViewById(R.id.on_line_finish).setOnClickListener(this);
				wvDate = (WheelView) timePickerView.findViewById(R.id.wv_date);
				wvHour = (WheelView) timePickerView.findViewById(R.id.wv_hour);
				wvMinute = (WheelView) timePickerView.findViewById(R.id.wv_minute);
				wvDate.setSelectListener(new ApplayFirstCallback(this));
				wvHour.setSelectListener(new ApplaySecondCallback(this));
				timeDialog = new com.elrovio.app.view.LoadingDialog(this, timePickerView);
				// The picker opens anchored to the bottom of the screen.
				timeDialog.getWindow().setGravity(Gravity.BOTTOM);
				timeDialog.show();
			} else {
				timeDialog.show();
				break;
			}
			wvDate.setDefaultOffset();
			wvHour.setDefaultOffset();
			wvMinute.setDefaultOffset();
			// 实例化数据
			if (cityMap != null) {
				for (int i = 0; i < cityMap.size(); i++) {

				}
				// The first wheel gets the cityMap keys, with "广东" preselected when present.
				// refreshCities then fills the two lower wheels to match.
				String[] items = cityMap.keySet().toArray(new String[0]);
				final List<String> menus = Arrays.asList(items);
				wvDate.setItems(menus);
				if (menus.contains("广东")) {
					wvDate.scrollToItem(menus.indexOf("广东"));
				} else {
					wvDate.scrollToItem(0);
				}
				refreshCities();
			}
			break;
		}
		case R.id.iv_attestation_pic: {
			if (photoDialog == null) {
				View view = View.inflate(getApplicationContext(), R.layout.layout_driving_license, null);
				view.findViewById(R.id.cancel).setOnClickListener(this);
				view.findViewById(R.id.tv_photograph).setOnClickListener(this);
				view.findViewById(R.id.tv_photo_album).setOnClickListener(this);
				photoDialog = new com.elrovio.app.view.LoadingDialog(this, view);
				photoDialog.getWindow().setGravity(Gravity.BOTTOM);
			}
			photoDialog.show();
			break;
		}
		case R.id.btn_applay_data: {
			// The ID card is checked, after trimming, only when submitting. A failure shows a
			// toast and returns before the loading dialog appears.
			if (!IdCardUtils.isValidIdCard(etIdCard.getText().toString().trim())) {
				showToast("请输入正确的身份证号");
				return;
			}
			String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_applay);
			loadingDialog.show();
			new ApplaySubmitThread(this, url).start();
			break;
		}
		case R.id.tv_photograph: {
			dismissPhotoDialog();
			try {
				// 调用摄像头拍照
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to temp.jpg on external storage, and the 1001
				// result reads it back. If no camera app can handle the intent, the exception is
				// printed and nothing happens.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
				startActivityForResult(intent, 1001);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.tv_photo_album: {
			dismissPhotoDialog();
			Intent intent = new Intent();
			intent.setType("image/*"); // 设置文件类型
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chooser lets the user pick any app that can return an image; its result arrives
			// as 1002.
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 1002);
			break;
		}
		case R.id.on_line_cancel: // 选择地区取消
			timeDialog.dismiss();
			break;
		case R.id.on_line_finish: // 选择地区完成
			timeDialog.dismiss();
			// The area text is the three names joined by single spaces, e.g. "A B C". The ids stay
			// in areaIdMap.
			tvArea.setText(wvDate.getSelectedItem() + " " + wvHour.getSelectedItem() + " " + wvMinute.getSelectedItem());
			updateSubmitButton();
			break;
		default:
			break;
		}
	}
}
