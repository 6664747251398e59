/*
 * Shows one store's details and lets the user act on that store: view its photos, open its address
 * on a map, book online, call its hotline, and make it the main wash or main repair shop. The
 * store comes either as a serialized Store extra or, when the "wash_repair" extra is true, from a
 * request by shop id that StoreDetailCallback receives. bindData fills the views from the shared
 * store field and builds photoUrls and photoNames, which the logo click later hands to
 * ImagePagerActivity. The "set_wash_repair" extra (setType) picks the button label and the
 * endpoint setMainShop uses. Confirming that choice reaches onPressButton, which calls loadUserCar
 * first when AppConfig.carId is null and setMainShop otherwise.
 */
package com.elrovio.app.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.bean.StoreBean.Store;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.fragment.MyFragment;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DialogCallback;
import com.elrovio.app.util.DialogHelper;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class StoreDetailActivity extends BaseActivity implements OnClickListener,
		DialogCallback
{
	private TextView setMainButton;
	private DisplayImageOptions imageOptions;
	com.elrovio.app.dialog.LoadingDialog loadingDialog;

	/**
	 * Needs a non-null store. Each of the four photo paths that is non-empty adds one URL and one
	 * label, so both lists keep the same length and their indexes match. For example, with only
	 * the main and workshop photos set, the URLs are [main, workshop] and the labels are [主图片,
	 * 工作车间].
	 */
	final void bindData()
	{
		ImageLoader.getInstance().displayImage(store.getPhotoPath(), logoView, imageOptions,
				null);
		nameText.setText(store.getShopName());
		typeText.setText(store.getAppellationTypeString());
		sizeText.setText(store.getScaleTypeString());
		areaText.setText(store.getBusinessTypeString());
		addressText.setText(store.getAddress());
		briefText.setText(store.getBrief());
		favourableText.setText(store.getFavourable());
		// setType 2 gives the repair label and 1 gives the wash label. Any other value leaves the
		// layout's text, and initData hides the button when setType is 0.
		if (setType == 2)
		{
			setMainButton.setText("设为主修");
		} else if (setType == 1)
		{
			setMainButton.setText("设为主洗");
		}
		// 商铺照片
		photoUrls = new ArrayList<String>();
		photoNames = new ArrayList<String>();
		if (!TextUtils.isEmpty(store.getPhotoPath()))
		{
			photoUrls.add(store.getPhotoPath());
			photoNames.add("主图片");
		}
		if (!TextUtils.isEmpty(store.getPhotoPathAdvert()))
		{
			photoUrls.add(store.getPhotoPathAdvert());
			photoNames.add("休息区");
		}
		if (!TextUtils.isEmpty(store.getPhotoPathReception()))
		{
			photoNames.add("接待前台");
			photoUrls.add(store.getPhotoPathReception());
		}
		if (!TextUtils.isEmpty(store.getPhotoPathWorkshop()))
		{
			photoNames.add("工作车间");
			photoUrls.add(store.getPhotoPathWorkshop());
		}
	}

	/**
	 * Builds the options once and returns the same instance on later calls; the check runs under a
	 * lock on the activity. The store_logo drawable covers loading, empty URI and failure. Images
	 * are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel.
	 */
	private DisplayImageOptions buildImageOptions()
	{
		synchronized (this)
		{
			if (imageOptions == null)
			{
				imageOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(com.elrovio.R.drawable.store_logo)
						.showImageForEmptyUri(com.elrovio.R.drawable.store_logo)
						.showImageOnFail(com.elrovio.R.drawable.store_logo).cacheInMemory(true)
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			}
		}
		return imageOptions;
	}

	final void setMainShop()
	{
		// Only setType 1 or 2 selects an endpoint. The dialog flow calls this only after the user
		// confirms.
		String url = "";
		if (setType == 2)
		{
			url = AppUtils.getAppdalUrl(getApplicationContext(),
					com.elrovio.R.string.url_set_main_repair);
		} else if (setType == 1)
		{
			url = AppUtils.getAppdalUrl(getApplicationContext(),
					com.elrovio.R.string.url_set_main_wash);
		}
		com.a.a.a_2 httpRequest = new com.a.a.a_2();
		// Without a cookie store the user is asked to log in again and nothing is sent.
		if (AppConfig.cookieStore != null)
		{
			httpRequest.a(AppConfig.cookieStore);
			com.a.a.c.f params = AppUtils
					.buildVersionParams(getApplicationContext());
			params.b("shopId", store.getShopId());
			// carId is turned into a string by concatenation; onPressButton calls this method only
			// when carId is non-null.
			params.b("carId", AppConfig.carId + "");
			// The guard avoids calling show on a dialog that is already visible.
			if (!loadingDialog.isShowing())
			{
				loadingDialog.show();
			}
			httpRequest.a(com.a.a.c.b.d.POST, url, params,
					new UserSettingCallback(this));
		} else
		{
			showToast("用户状态异常,请重新登录");
		}
	}

	private void loadUserCar()
	{
		// Requests the user's car with the session cookies, and StoreDetailCarCallback takes the
		// response. This runs when the set-main flow finds no carId, or after the login result.
		String url = AppUtils.getAppdalUrl(getApplicationContext(),
				com.elrovio.R.string.url_user_car);
		com.a.a.a_2 httpRequest = new com.a.a.a_2();
		if (AppConfig.cookieStore != null)
		{
			httpRequest.a(AppConfig.cookieStore);
			com.a.a.c.f params = AppUtils
					.buildVersionParams(getApplicationContext());
			loadingDialog.show();
			httpRequest.a(com.a.a.c.b.d.POST, url, params,
					new StoreDetailCarCallback(this));
		} else
		{
			showToast("用户状态异常,请重新登录");
		}
	}

	/**************************** activity ************************/
	private boolean expanded = false;
	/**
	 * When true, the store is fetched by the id in the "main_wash_repair" extra instead of being
	 * read from the "shop" extra.
	 */
	boolean washRepair = false;
	StoreBean.Store store;
	String mainWashRepairId;
	/**
	 * From the "set_wash_repair" extra: 0 hides the set-main button, 1 means wash and 2 means
	 * repair.
	 */
	int setType = 0;

	@Override
	public final void initViews()
	{
		moreButton = (TextView) findViewById(com.elrovio.R.id.tv_store_more);
		setMainButton = (TextView) findViewById(com.elrovio.R.id.tv_set_main_repair);
		favourableText = (TextView) findViewById(com.elrovio.R.id.tv_coupon);
		briefText = (TextView) findViewById(com.elrovio.R.id.tv_about);
		nameText = (TextView) findViewById(com.elrovio.R.id.store_name);
		typeText = (TextView) findViewById(com.elrovio.R.id.store_type);
		sizeText = (TextView) findViewById(com.elrovio.R.id.store_size);
		areaText = (TextView) findViewById(com.elrovio.R.id.store_area);
		addressText = (TextView) findViewById(com.elrovio.R.id.tv_address);
		logoView = (ImageView) findViewById(com.elrovio.R.id.store_logo);
	}

	@Override
	public final void initData()
	{
		// imageOptions and setType must be set before bindData, because bindData uses the options
		// for the logo and setType for the button label.
		imageOptions = buildImageOptions();
		washRepair = getIntent().getBooleanExtra("wash_repair", false);
		setType = getIntent().getIntExtra("set_wash_repair", 0);
		if (setType == 0)
		{
			setMainButton.setVisibility(View.GONE);
		}
		if (washRepair)
		{
			mainWashRepairId = getIntent().getStringExtra("main_wash_repair");
			String url = AppUtils.getAppdalUrl(getApplicationContext(),
					com.elrovio.R.string.url_get_store_detail_info);
			com.a.a.a_2 httpRequest = new com.a.a.a_2();
			com.a.a.c.f params = AppUtils
					.buildVersionParams(getApplicationContext());
			params.b("shopId", mainWashRepairId);
			loadingDialog.show();
			httpRequest.a(com.a.a.c.b.d.POST, url, params,
					new StoreDetailCallback(this));
		} else
		{
			// The store arrives in the intent, so the views are bound right away without a
			// request.
			store = (Store) getIntent().getSerializableExtra("shop");
			bindData();
		}
	}

	@Override
	public final void initListener()
	{
		findViewById(com.elrovio.R.id.back).setOnClickListener(this);
		setMainButton.setOnClickListener(this);
		findViewById(com.elrovio.R.id.rl_address).setOnClickListener(this);
		findViewById(com.elrovio.R.id.rl_on_line_iv_reserve).setOnClickListener(
				this);
		findViewById(com.elrovio.R.id.ll_technical_questions).setOnClickListener(
				this);
		findViewById(com.elrovio.R.id.ll_rescue_call).setOnClickListener(this);
		findViewById(com.elrovio.R.id.store_logo).setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode. Result 23, while logged in, reloads the user's car so the
		// set-main flow can go on.
		switch (resultCode)
		{
		case 23:
			showToast("haha");
			if (AppConfig.isLogin)
			{
				loadUserCar();
			}
			break;
		}
	}

	private TextView moreButton;

	/**
	 * The layout and loading dialog are created before super.onCreate, because initViews looks
	 * views up and initData may show loadingDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(com.elrovio.R.layout.activity_store_detail);
		loadingDialog = com.elrovio.app.dialog.LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		super.onCreate(savedInstanceState);
	}

	private TextView favourableText;
	private TextView briefText;
	private TextView nameText;
	private TextView typeText;
	private TextView sizeText;
	private TextView areaText;
	private TextView addressText;
	private ArrayList<String> photoUrls;
	private ArrayList<String> photoNames;
	private ImageView logoView;

	@Override
	public void onClick(View v)
	{
		boolean hasPermission = false;
		switch (v.getId())
		{
		case com.elrovio.R.id.back:
			finish();
			break;
		case com.elrovio.R.id.store_logo:
			// photoUrls is filled by bindData; when it is empty, a toast takes the place of the
			// pager.
			if (photoUrls.size() > 0)
			{
				Intent intent = new Intent(getApplicationContext(),
						ImagePagerActivity.class);
				intent.putExtra("image_urls", photoUrls);
				intent.putExtra("image_name", photoNames);
				intent.putExtra("image_index", 0);
				intent.putExtra("shop_name", store.getShopName());
				startActivity(intent);
			} else
			{
				showToast("暂无图片");
			}
			break;
		// 设为主修、主洗店
		case com.elrovio.R.id.tv_set_main_repair:
			// A guest is sent to RegisterActivity with type 3 and request code 23, and
			// onActivityResult takes the reply.
			if (AppConfig.isLogin)
			{
				if (setType == 2)
				{
					DialogHelper.showMessageDialog(this, "切换主维修商铺红包清空,确定把"
							+ store.getShopName().trim() + "设为主维修店吗?", this);
				} else if (setType == 1)
				{
					DialogHelper.showMessageDialog(this, "切换主洗车商铺红包清空,确定把"
							+ store.getShopName().trim() + "设为主洗车店吗?", this);
				}
			} else
			{
				Intent intent = new Intent(getApplicationContext(),
						RegisterActivity.class);
				intent.putExtra("type", 3);
				startActivityForResult(intent, 23);
			}
			break;
		// 地址
		case com.elrovio.R.id.rl_address:
			Intent intent = new Intent(getApplicationContext(), MapActivity.class);
			intent.putExtra(AppConfig.shopKey, store);
			startActivity(intent);
			break;
		// 技术咨询
		case com.elrovio.R.id.ll_technical_questions:
			if (TextUtils.isEmpty(store.getHotline()))
			{
				showToast("暂无电话");
				break;
			}
			// The hotline goes in a confirm dialog only when CALL_PHONE is granted; otherwise the
			// dialog offers to open the app settings.
			hasPermission = getPackageManager().checkPermission(
					Manifest.permission.CALL_PHONE, "com.elrovio") == PackageManager.PERMISSION_GRANTED ? true
					: false;
			if (hasPermission)
			{
				DialogHelper.showConfirmDialog(this, store.getHotline(), "取消", "拨号",
						this);
			} else
			{
				DialogHelper.showCustomDialog(this, "您未授权应用拨打电话,是否现在设置?",
						"不了", "是的", this);
			}
			break;
		// 救援电话
		case com.elrovio.R.id.ll_rescue_call:
			if (TextUtils.isEmpty(store.getHotline()))
			{
				showToast("暂无电话");
				break;
			}
			hasPermission = getPackageManager().checkPermission(
					Manifest.permission.CALL_PHONE, "com.elrovio") == PackageManager.PERMISSION_GRANTED ? true
					: false;
			if (hasPermission)
			{
				DialogHelper.showConfirmDialog(this, store.getHotline(), "取消", "拨号",
						this);
			} else
			{
				DialogHelper.showCustomDialog(this, "您未授权应用拨打电话,是否现在设置?",
						"不了", "是的", this);
			}
			break;
		// 在线预约
		case com.elrovio.R.id.rl_on_line_iv_reserve:
			if (AppConfig.isLogin)
			{
				intent = new Intent(getApplicationContext(),
						OnLineReserveActivity.class);
				intent.putExtra("shopId", store.getShopId());
				startActivity(intent);
			} else
			{
				MyFragment.startSpeedLogin(getApplicationContext());
			}
			break;
		// 商铺简介
		case com.elrovio.R.id.tv_store_more:
			// Toggles the brief between two lines and a 1000-line cap, and swaps the button text
			// to match.
			if (expanded)
			{
				moreButton.setText("查看全部");
				briefText.setMaxLines(2);
				expanded = false;
			} else
			{
				expanded = true;
				briefText.setMaxLines(1000);
				moreButton.setText("收起");
			}
			break;
		}
	}

	/**************************** Dialog ************************/
	@Override
	public void onPressButton(int which)
	{
		Intent intent;
		// Value 5 goes on with the set-main flow, 10 dials the hotline through ACTION_CALL (which
		// needs the CALL_PHONE permission), and 99 opens this app's details page in system
		// settings.
		switch (which)
		{
		case 5:
			if (AppConfig.carId == null)
			{
				loadUserCar();
			} else
			{
				setMainShop();
			}
			break;
		case 10:
			intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + store.getHotline()));
			startActivity(intent);
			break;
		case 99:
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
			break;
		}
	}
}
