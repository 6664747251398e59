/*
 * Collects a repair worker's profile: years of work from a wheel dialog, work areas from a grid
 * dialog, a brand picked in PlatNumberActivity, a self-introduction and up to five certificate
 * photos. With the "myresume" extra it POSTs to url_query_work and shows a save label instead of
 * the submit button; otherwise it reads the name-to-id area map from the "map" extra. Tapping a
 * photo slot records selectedPicId and opens a chooser for the camera (request 1001) or gallery
 * (1002). Either result goes through cropImage (request 4), and the cropped bitmap lands in the
 * field matching selectedPicId. Submitting validates the fields in a fixed order, then starts
 * RepairManUploadThread.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.c.b.d;
import com.a.a.c.f;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.CityAreaAdapter;
import com.elrovio.app.bean.RepairManBean;
import com.elrovio.app.bean.SerializableMap;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.WheelView;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairManActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * True when started with "myresume"; it swaps btnRepairData for tvSave and lets a submit pass
	 * with no certificate photo.
	 */
	private boolean isResume;
	private View timeView;
	private View localView;
	private Button btnRepairData;
	TextView tvWorkTime;
	/**
	 * Built on the first tap of tvWorkTime and reused on later taps, so the wheel keeps its last
	 * position.
	 */
	private com.elrovio.app.view.LoadingDialog timeDialog;
	private WheelView wvWorkTime;
	TextView tvRepairLocal;
	TextView tvRepairBrand;
	private com.elrovio.app.view.LoadingDialog localDialog;
	private GridView gvArea;
	EditText etSelfIntroduce;
	ImageView ivPicOne;
	ImageView ivPicTwo;
	ImageView ivPicThree;
	ImageView ivPicFour;
	ImageView ivPicFive;
	/**
	 * Filled in initData as "1年" through "10年" (maxYears entries); it is the wheel's only item
	 * source.
	 */
	List<String> yearItems;
	private CityAreaAdapter areaAdapter;
	private List<String> selectedAreas;
	private TextView tvSave;
	LoadingDialog loadingDialog;
	Bitmap picOne;
	Bitmap picTwo;
	Bitmap picThree;
	Bitmap picFour;
	Bitmap picFive;
	protected final int typeOne = 1;
	protected final int typeZero = 0;
	protected final int maxYears = 10;
	protected final String logTag = "ApplayActivity";
	/**
	 * View id of the image slot tapped last; the crop result is routed by it, so it must be set
	 * before the photo dialog opens.
	 */
	int selectedPicId = 1;
	Handler handler = new RepairManHandler(this);
	RepairManBean.RepairMan repairMan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and loadingDialog are set up before super.onCreate, because initViews looks
		// views up in this layout and initData may show loadingDialog.
		setContentView(R.layout.activity_repair_man);
		loadingDialog = LoadingDialog.createDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds every view field; these lookups must run before initData and initListener, which
	 * dereference them.
	 */
	@Override
	public final void initViews() {
		btnRepairData = (Button) findViewById(R.id.btn_repair_data);
		tvSave = (TextView) findViewById(R.id.tv_save);
		tvWorkTime = (TextView) findViewById(R.id.tv_work_time);
		tvRepairLocal = (TextView) findViewById(R.id.tv_repair_local);
		tvRepairBrand = (TextView) findViewById(R.id.tv_repair_brand);
		etSelfIntroduce = (EditText) findViewById(R.id.et_self_introduce);
		ivPicOne = (ImageView) findViewById(R.id.iv_pic_one);
		ivPicTwo = (ImageView) findViewById(R.id.iv_pic_two);
		ivPicThree = (ImageView) findViewById(R.id.iv_pic_three);
		ivPicFour = (ImageView) findViewById(R.id.iv_pic_four);
		ivPicFive = (ImageView) findViewById(R.id.iv_pic_five);
	}

	@Override
	public final void initData() {
		// Without the extra, the default false gives new-registration mode.
		isResume = getIntent().getBooleanExtra("myresume", false);
		if (isResume) {
			btnRepairData.setVisibility(View.GONE);
			tvSave.setVisibility(View.VISIBLE);
			// 获取修理工信息
			String url_query_work = AppUtils.getAppdalUrl(
					getApplicationContext(), R.string.url_query_work);
			a_2 finalHttp = new a_2();
			f params = AppUtils
					.buildVersionParams(getApplicationContext());
			// The stored cookie store is attached only when one exists, so the query runs without
			// cookies otherwise.
			if (AppConfig.cookieStore != null)
				finalHttp.a(AppConfig.cookieStore);
			// The dialog is shown before the request goes out; RepairManInfoCallback receives the
			// response.
			loadingDialog.show();
			finalHttp.a(d.POST, url_query_work, params,
					new RepairManInfoCallback(this));
		} else {
			// 工作区域由上一页面传入
			SerializableMap tempmap = (SerializableMap) getIntent()
					.getSerializableExtra("map");
			// The caller must pass a SerializableMap under "map"; tempmap is cast and dereferenced
			// with no null check.
			areaMap = tempmap.getMap();
		}
		// Built in both modes: i runs 1..10, giving "1年" … "10年".
		yearItems = new ArrayList<String>();
		for (int i = 1; i <= maxYears; i++) {
			yearItems.add(i + "年");
		}
	}

	/**
	 * Area name → area id, as filled by parseWorkAreas or taken from the "map" extra. It stays
	 * null until one of them sets it, and tv_repair_local refuses to open while it is null.
	 */
	Map<String, String> areaMap;

	// 请求工作区域列表
	static void requestWorkAreas(RepairManActivity activity, String id) {
		// Builds the version params plus "id" and POSTs them to get_local; WorkAreaCallback
		// receives the response. Unlike initData, no cookie store is attached here.
		String url_get_local = AppUtils.getAppdalUrl(
				activity.getApplicationContext(), R.string.get_local);
		f params = AppUtils.buildVersionParams(activity
				.getApplicationContext());
		params.b("id", id);
		a_2 finalHttp = new a_2();
		Log.i("ApplayActivity", "url=" + url_get_local);
		finalHttp.a(d.POST, url_get_local, params,
				new WorkAreaCallback(activity));
	}

	// 解析工作区域, 以名称为键保存id
	static void parseWorkAreas(RepairManActivity activity, String json) {
		try {
			JSONArray array = new JSONArray(json);
			// A fresh map replaces the old one before parsing. If a later element fails, the
			// entries read so far stay, and a duplicate name keeps the id seen last. For example,
			// [{"name":"A","id":"3"}] gives {"A"="3"}.
			activity.areaMap = new HashMap<String, String>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);
				activity.areaMap.put(item.getString("name"),
						item.getString("id"));
			}
		} catch (JSONException e) {
			Log.i("ApplayActivity", "转json数组失败");
		}
	}

	@Override
	public final void initListener() {
		ivPicOne.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		ivPicTwo.setOnClickListener(this);
		ivPicThree.setOnClickListener(this);
		ivPicFour.setOnClickListener(this);
		ivPicFive.setOnClickListener(this);
		tvWorkTime.setOnClickListener(this);
		tvRepairLocal.setOnClickListener(this);
		tvRepairBrand.setOnClickListener(this);
		btnRepairData.setOnClickListener(this);
		// These four label views only hide the soft keyboard in onClick.
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_input).setOnClickListener(this);
		findViewById(R.id.tv_salesman_name).setOnClickListener(this);
		findViewById(R.id.tv_local).setOnClickListener(this);
		findViewById(R.id.tv_brand).setOnClickListener(this);
	}

	private com.elrovio.app.view.LoadingDialog photoDialog;

	private void showPhotoDialog() {
		// The bottom sheet is inflated once and reused; its buttons route back into onClick.
		if (photoDialog == null) {
			View view = View.inflate(getApplicationContext(),
					R.layout.layout_driving_license, null);
			view.findViewById(R.id.cancel).setOnClickListener(this);
			view.findViewById(R.id.tv_photograph).setOnClickListener(this);
			view.findViewById(R.id.tv_photo_album).setOnClickListener(this);
			photoDialog = new com.elrovio.app.view.LoadingDialog(this, view);
			photoDialog.getWindow().setGravity(Gravity.BOTTOM);
		}
		photoDialog.show();
	}

	private void dismissPhotoDialog() {
		// Guarded so that a dismiss before the first show, or after the sheet has closed, does
		// nothing.
		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1002 gallery, 1001 camera, 4 crop result, 9 brand picker. The early
		// returns skip super.onActivityResult.
		switch (requestCode) {
		// 如果是直接从相册获取
		case 1002:
			// A cancelled gallery pick returns null data.
			if (data == null) {
				return;
			}
			cropImage(data.getData());
			break;
		// 如果是调用相机拍照时
		case 1001:
			// A cancelled camera wrote no photo. This must be the same file that the camera was told
			// to write to in onClick (temp.jpg at the root of external storage).
			if (resultCode != RESULT_OK) {
				return;
			}
			// The file is read from a fixed path rather than from data, because a camera given
			// EXTRA_OUTPUT may return no data Intent.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			cropImage(Uri.fromFile(temp));
			break;
		// 取得裁剪后的图片
		case 4:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// cropImage asks for return-data, so the cropped bitmap comes back inline
					// under "data".
					Bitmap photo = extras.getParcelable("data");
					// The same crop request serves all five slots, so selectedPicId decides which
					// field and view receive the bitmap; an unknown id drops it.
					switch (selectedPicId) {
					case R.id.iv_pic_one:
						picOne = photo;
						ivPicOne.setImageBitmap(picOne);
						break;
					case R.id.iv_pic_two:
						picTwo = photo;
						ivPicTwo.setImageBitmap(picTwo);
						break;
					case R.id.iv_pic_three:
						picThree = photo;
						ivPicThree.setImageBitmap(picThree);
						break;
					case R.id.iv_pic_four:
						picFour = photo;
						ivPicFour.setImageBitmap(picFour);
						break;
					case R.id.iv_pic_five:
						picFive = photo;
						ivPicFive.setImageBitmap(picFive);
						break;
					default:
						break;
					}
				}
			} else {
				return;
			}
			break;
		case 9:
			if (data != null) {
				// An empty "platnumber" leaves the previous brand text in place.
				if (!TextUtils.isEmpty(data.getStringExtra("platnumber")))
					tvRepairBrand.setText(data.getStringExtra("platnumber"));
			} else {
				return;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 裁切图片
	private void cropImage(Uri uri) {
		// Sends the picked or captured image to the system crop action. The bitmap is returned
		// inline and arrives as request 4 in onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 500);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 4);
	}

	@Override
	public void onClick(View v) {
		// Handles the activity's own views and the views inflated into the photo, time and area
		// dialogs, which all register this listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_input:
		case R.id.tv_salesman_name:
		case R.id.tv_local:
		case R.id.tv_brand:
			InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.tv_save:
		case R.id.btn_repair_data:
			// Checks run in this order, and the first empty field shows a toast and stops the
			// submit.
			if (TextUtils.isEmpty(tvWorkTime.getText().toString().trim())) {
				showToast("请选择工作年限!");
				return;
			}
			if (TextUtils.isEmpty(tvRepairLocal.getText().toString().trim())) {
				showToast("请选择工作区域!");
				return;
			}
			if (TextUtils.isEmpty(tvRepairBrand.getText().toString().trim())) {
				showToast("请选择维修品牌!");
				return;
			}
			if (TextUtils.isEmpty(etSelfIntroduce.getText().toString().trim())) {
				showToast("请添加自我介绍!");
				return;
			}
			// At least one certificate photo is required only for a new registration; in resume
			// mode none is required.
			if (picOne == null && picTwo == null && picThree == null
					&& picFour == null && picFive == null && !isResume) {
				showToast("请选择职业证书!");
				return;
			}
			String url_submit_repair_data = AppUtils.getAppdalUrl(
					getApplicationContext(), R.string.url_submit_repair_data);
			// The dialog is shown before the upload thread starts, so the UI stays blocked while
			// the thread works.
			loadingDialog.show();
			new RepairManUploadThread(this, url_submit_repair_data).start();
			break;
		case R.id.tv_work_time:
			if (timeView != null && timeDialog != null) {
				timeDialog.show();
			} else {
				timeView = View.inflate(getApplicationContext(),
						R.layout.layout_work_time, null);
				timeView.findViewById(R.id.on_line_cancel)
						.setOnClickListener(this);
				timeView.findViewById(R.id.on_line_finish)
						.setOnClickListener(this);
				wvWorkTime = (WheelView) timeView
						.findViewById(R.id.wv_work_time);
				timeDialog = new com.elrovio.app.view.LoadingDialog(RepairManActivity.this, timeView);
				timeDialog.getWindow().setGravity(Gravity.BOTTOM);
				timeDialog.show();
				wvWorkTime.scrollToItem(4);
				wvWorkTime.setDefaultOffset();
				wvWorkTime.setItems(yearItems);
			}
			break;
		case R.id.tv_repair_local:
			// Null when neither the "map" extra nor a parsed response supplied areas.
			if (areaMap == null) {
				showToast("获取工作区域失败");
				return;
			}
			if (localView != null && localDialog != null) {
				localDialog.show();
			} else {
				localView = View.inflate(getApplicationContext(),
						R.layout.layout_local, null);
				localView.findViewById(R.id.on_local_cancel).setOnClickListener(
						this);
				localView.findViewById(R.id.on_local_finish).setOnClickListener(
						this);
				gvArea = (GridView) localView.findViewById(R.id.gv_area);

				// Grid order follows areaMap's key iteration, which is unspecified for a HashMap.
				// The adapter is built once, so later changes to areaMap do not reach the open
				// grid.
				areaAdapter = new CityAreaAdapter(getApplicationContext(),
						Arrays.asList(areaMap.keySet().toArray(new String[] {})));
				gvArea.setAdapter(areaAdapter);
				localDialog = new com.elrovio.app.view.LoadingDialog(RepairManActivity.this, localView);
				localDialog.getWindow().setGravity(Gravity.BOTTOM);
				localDialog.show();
			}
			break;
		case R.id.tv_repair_brand:
			Intent intent2 = new Intent(getApplicationContext(),
					PlatNumberActivity.class);
			intent2.putExtra("type", false);
			startActivityForResult(intent2, 9);
			break;
		case R.id.iv_pic_one:
			// Each slot records its own id before the shared photo sheet opens; the crop result
			// relies on this.
			selectedPicId = R.id.iv_pic_one;
			showPhotoDialog();
			break;
		case R.id.iv_pic_two:
			selectedPicId = R.id.iv_pic_two;
			showPhotoDialog();
			break;
		case R.id.iv_pic_three:
			selectedPicId = R.id.iv_pic_three;
			showPhotoDialog();
			break;
		case R.id.iv_pic_four:
			selectedPicId = R.id.iv_pic_four;
			showPhotoDialog();
			break;
		case R.id.iv_pic_five:
			selectedPicId = R.id.iv_pic_five;
			showPhotoDialog();
			break;
		case R.id.tv_photograph:
			dismissPhotoDialog();
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to the same temp.jpg that the 1001 branch reads back.
				Uri imageUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "temp.jpg"));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(intent, 1001);
				break;
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
			break;
		case R.id.tv_photo_album:
			dismissPhotoDialog();
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The chooser lets the user pick any app that returns image content; the result comes
			// back as request 1002.
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					1002);
			break;
		case R.id.on_local_cancel:
			localDialog.dismiss();
			break;
		case R.id.on_local_finish:
			localDialog.dismiss();
			String areaText = "";
			// The names are joined with single spaces; for example, ["A","B","C"] gives "A B C".
			// An empty selection leaves the previous text unchanged.
			selectedAreas = areaAdapter.getSelectedAreas();
			if (selectedAreas.size() > 0) {
				for (int i = 0; i < selectedAreas.size(); i++) {
					if (i == (selectedAreas.size() - 1)) {
						areaText += selectedAreas.get(i);
					} else {
						areaText += (selectedAreas.get(i) + " ");
					}
				}

				tvRepairLocal.setText(areaText);
			}
			break;
		case R.id.on_line_cancel:
			timeDialog.dismiss();
			break;
		case R.id.on_line_finish:
			timeDialog.dismiss();
			// The wheel's current item, such as "3年", becomes the text that the submit check
			// requires.
			tvWorkTime.setText(wvWorkTime.getSelectedItem());
			break;
		default:
			break;
		}
	}

}
