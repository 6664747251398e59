/*
 * Lets the user pick a main repair shop or a main wash shop from a paged store list that can be
 * filtered by area, type and brand. The boolean intent extra "wash_repair" (default true) chooses
 * the mode, and the mode sets the title, whether the brand tab shows, the type list, the bizType
 * sent and the endpoint used on submit. Each filter tab opens one shared dropdown popup. The store
 * query is built from the text the three tab labels show. Pulling down on the list reloads page 1
 * and pulling up loads the next page. Dialog button 5 submits the selected store, and looks up the
 * user's car first when AppConfig.carId is null.
 */
package com.elrovio.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.adapter.PopupListAdapter;
import com.elrovio.app.adapter.StoreAdapter;
import com.elrovio.app.bean.CarBrandBean;
import com.elrovio.app.bean.StoreBean.Store;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.fragment.FindFragment;
import com.elrovio.app.fragment.HomeFragment;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DensityUtil;
import com.elrovio.app.util.DialogCallback;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clicks come in through View.OnClickListener, dialog buttons through DialogCallback, and list
 * pull gestures through PullCallback.
 */
public class MainRepairWashActivity extends BaseActivity implements View.OnClickListener, DialogCallback, PullCallback {

	private final String TAG = "MainRepairWashActivity";

	/**
	 * The tab ids are 1 to 3. The starting value 0 of currentTab matches none of them.
	 */
	private final int TAB_LOCAL = 1;
	private final int TAB_TYPE = 2;
	private final int TAB_BRAND = 3;

	/**
	 * Because this starts at 0, the first selectTab call runs updateTab(0, false), which falls
	 * through the switch, so only the new tab is restyled.
	 */
	int currentTab = 0;

	PullToRefreshListView refreshListView;
	LoadingDialog loadingDialog;

	private ImageView localArrow;
	private ImageView typeArrow;
	private ImageView brandArrow;

	TextView localText;
	TextView typeText;
	TextView brandText;
	View findMaskView;

	private RelativeLayout brandLayout;

	/**
	 * Each tab's index is passed to PopupListAdapter when that tab's dropdown opens. All three
	 * start at 0, the placeholder entry.
	 */
	int localIndex = 0;
	int typeIndex = 0;
	int brandIndex = 0;

	private ListView dropdownList;
	private PopupListAdapter dropdownAdapter;

	PopupWindow dropdownPopup;

	/**
	 * Points at whichever of localItems, typeItems or brandItems was opened last, because a single
	 * popup serves all three tabs.
	 */
	String[] dropdownItems;
	private String[] typeItems;// 类型

	private TextView titleText;

	StoreAdapter storeAdapter;
	List<Store> storeList;
	Store selectedStore;

	/**
	 * Set in initData from the intent extra: true means repair and false means wash.
	 */
	boolean repairMode;

	/**
	 * Filled on the first loadStores call and reused for every later page.
	 */
	String url;
	/**
	 * Pages count from 1. loadStores resets the page to 1 or moves it forward by one.
	 */
	int pageNo = 1;

	String[] localItems;
	String[] brandItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_wash_repair);

		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setCanceledOnTouchOutside(false);

		super.onCreate(savedInstanceState);
	}

	/**
	 * Tapping the tab that is already current changes nothing. Otherwise the old tab is styled as
	 * unselected before the new one is selected, so that currentTab ends up holding the new tab.
	 */
	private void selectTab(int tab) {

		if (currentTab != tab) {
			updateTab(currentTab, false);
			updateTab(tab, true);
		}

	}

	/**
	 * Any value outside 1 to 3, such as the starting 0, matches no case and is ignored.
	 */
	private void updateTab(int tab, Boolean selected) {

		switch (tab) {
		case TAB_LOCAL:
			setTabStyle(localText, localArrow, tab, selected);
			break;
		case TAB_TYPE:
			setTabStyle(typeText, typeArrow, tab, selected);
			break;
		case TAB_BRAND:
			setTabStyle(brandText, brandArrow, tab, selected);
			break;
		}
	}

	private void showDropdown(View anchor, int index) {

		// Returns before any popup is shown when the list is not loaded yet, for example an area
		// tap before parseAreaList has filled localItems. The tab has already been restyled by
		// then.
		if (dropdownItems == null || dropdownItems.length <= 0) {
			return;
		}

		// The popup and its ListView are built on the first opening only and are reused after
		// that.
		if (dropdownPopup == null) {

			LinearLayout menuLayout = new LinearLayout(
					getApplicationContext());

			menuLayout.setBackgroundColor(Color.TRANSPARENT);

			dropdownList = new ListView(getApplicationContext());

			// The list has a fixed height of 282dp, which DensityUtil converts to pixels for this
			// screen.
			dropdownList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtil.dip2px(getApplicationContext(), 282.0F)));
			dropdownList.setBackgroundColor(Color.TRANSPARENT);

			dropdownList.setDividerHeight(0);
			dropdownList.setOnItemClickListener(new SpinnerItemClickListener(this));

			menuLayout.addView(dropdownList);

			dropdownPopup = new PopupWindow(menuLayout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// With focus, outside touch and a non-null background drawable set, a tap outside
			// closes the popup, and PopupDismissListener is then called.
			dropdownPopup.setFocusable(true);

			dropdownPopup.setOutsideTouchable(true);

			dropdownPopup.setBackgroundDrawable(new BitmapDrawable());

			dropdownPopup.setOnDismissListener(new PopupDismissListener(this));
		}

		// A new adapter is built on every opening because the same ListView shows whichever array
		// and index the tapped tab supplies.
		dropdownAdapter = new PopupListAdapter(getApplicationContext(), dropdownItems, index);

		dropdownList.setAdapter(dropdownAdapter);

		dropdownPopup.showAsDropDown(anchor);

		// Dims the mask to 100 out of 255 while the popup is open. initData leaves it at 0.
		findMaskView.getBackground().setAlpha(100);
	}

	private void setTabStyle(TextView tab, ImageView arrow, int tag, Boolean selected) {

		// Only the selected branch writes currentTab, so turning a tab off never changes which tab
		// is current.
		if (selected) {
			currentTab = tag;

			tab.setTextColor(getResources().getColor(R.color.btn_color));
			arrow.setImageResource(R.drawable.small_trigon_red);
		} else {
			tab.setTextColor(getResources().getColor(R.color.main_home_tab_text_color_n));
			arrow.setImageResource(R.drawable.small_trigon);

		}
	}

	// 解析区域列表，首项为“区域”
	static void parseAreaList(MainRepairWashActivity activity, String json) {
		// Builds n+1 entries with the placeholder first. For example, three areas give ["区域", a,
		// b, c]. If the text is not a JSON array, localItems keeps its old value. If an element
		// has no "name", the array is already assigned, holding the entries read so far and nulls
		// after them.
		try {
			JSONArray array = new JSONArray(json);
			activity.localItems = new String[array.length() + 1];
			activity.localItems[0] = "区域";
			for (int i = 0; i < array.length(); i++) {
				activity.localItems[i + 1] = ((JSONObject) array.get(i)).getString("name");
			}
		} catch (JSONException e) {
			Log.i("MainRepairWashActivity", "转json数组失败");
		}
	}

	/**
	 * If both flags are false, the method shows the loading dialog and loads page 1. If pullDown
	 * is true, it loads page 1 without the dialog. If pullUp is true, it loads the next page
	 * without the dialog.
	 */
	private void loadStores(boolean pullDown, boolean pullUp) {

		if (url == null) {
			url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_get_list_shop);
		}

		if (!pullDown && !pullUp) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		}

		// Example: a first load gives page 1, two pulls up give pages 2 and 3, and one pull down
		// goes back to page 1.
		if (pullUp) {
			pageNo++;
		} else {
			pageNo = 1;
		}

		com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());

		// The bizType is "11" in repair mode and "12" in wash mode.
		if (repairMode) {
			params.b("bizType", "11");
		} else {
			params.b("bizType", "12");
		}

		// Falls back to "深圳市" when HomeFragment.city is null.
		params.b("city", HomeFragment.city == null ? "深圳市" : HomeFragment.city);
		String selectArea = localText.getText().toString().trim();
		// While the label still shows the placeholder "区域", null is sent in place of the label
		// text.
		params.b("area", selectArea.equals("区域") ? null : localText.getText().toString().trim());
		// The type is sent as the value FindFragment.getAppellationType returns for the label
		// text, not as the text itself.
		params.b("appellationType", FindFragment.getAppellationType(typeText.getText().toString().trim()));
		params.b("targetPage", pageNo + "");

		String selectBrand = brandText.getText().toString().trim();

		// Like area, the brand placeholder "品牌" is replaced by null.
		params.b("brand", selectBrand.equals("品牌") ? null : brandText.getText().toString().trim());

		com.a.a.a_2 http = new com.a.a.a_2();

		// The cookie store is attached only when one is held, and the list request is still sent
		// without it.
		if (AppConfig.cookieStore != null) {
			http.a(AppConfig.cookieStore);
		}

		// The pull flags are handed to StoreListCallback together with this activity.
		http.a(com.a.a.c.b.d.POST, url, params, new StoreListCallback(this, pullDown, pullUp));
	}

	// 解析品牌列表，首项为“品牌”
	static void parseCarBrands(MainRepairWashActivity activity, String json) {
		CarBrandBean bean = new Gson().fromJson(json, CarBrandBean.class);
		// brandItems is replaced only when the parsed bean has state 1. Otherwise it keeps its old
		// value, which stays null until a good reply arrives, and showDropdown then refuses to
		// open the brand list.
		if (bean != null && bean.getState() == 1) {
			activity.brandItems = new String[bean.getContent().size() + 1];
			activity.brandItems[0] = "品牌";
			for (int i = 0; i < bean.getContent().size(); i++) {
				activity.brandItems[i + 1] = bean.getContent().get(i).getName();
			}
		}
	}

	/**
	 * Runs a full reload: the loading dialog is shown and the page goes back to 1.
	 */
	static void refreshStores(MainRepairWashActivity activity) {
		activity.loadStores(false, false);
	}

	@Override
	public final void initViews() {

		// initData uses titleText, typeText, localText and brandLayout, so this method must run
		// before it.
		titleText = (TextView) findViewById(R.id.tv_wash_repair_title);

		localArrow = (ImageView) findViewById(R.id.iv_local);

		localText = (TextView) findViewById(R.id.tv_local);

		typeArrow = (ImageView) findViewById(R.id.iv_type);

		typeText = (TextView) findViewById(R.id.tv_type);

		brandArrow = (ImageView) findViewById(R.id.iv_brand);

		brandText = (TextView) findViewById(R.id.tv_brand);

		brandLayout = (RelativeLayout) findViewById(R.id.rl_brand);
	}

	@Override
	public final void initData() {

		// This local url hides the field of the same name. The assignment in the repair branch
		// below also writes this local, so the field stays null until loadStores fills it.
		String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.get_local);

		com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());

		params.b("id", "77");

		// 发请求
		com.a.a.a_2 http = new com.a.a.a_2();

		// The area list request sends id "77", and its reply goes to CacheCallback along with the
		// request url.
		http.a(com.a.a.c.b.d.POST, url, params, new CacheCallback(MainRepairWashActivity.this, url));

		storeList = new ArrayList<Store>();

		// When the extra is missing, the screen opens in repair mode.
		repairMode = getIntent().getBooleanExtra("wash_repair", true);

		if (repairMode) {

			titleText.setText("设置主修店铺");

			url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.get_car_brand);

			com.a.a.c.f params2 = AppUtils.buildVersionParams(getApplicationContext());

			// 发请求
			com.a.a.a_2 http2 = new com.a.a.a_2();

			// The brand list is requested only in repair mode. In wash mode the brand tab is
			// hidden and brandItems stays null.
			http2.a(com.a.a.c.b.d.POST, url, params2, new CarBrandCallback(this, url));

			// repairMode=true
			brandLayout.setVisibility(View.VISIBLE);
		} else {
			titleText.setText("设置主洗店铺");
			brandLayout.setVisibility(View.GONE);
		}

		// The pull-to-refresh list reports its gestures back to this activity's pullDown and
		// pullUp methods.
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_find_main);
		refreshListView.setMode(3);
		refreshListView.setPullListener(this);

		storeAdapter = new StoreAdapter(getApplicationContext(), storeList);

		ListView list = (ListView) refreshListView.getRefreshableView();
		list.setAdapter(storeAdapter);

		// Item taps go to ShopItemClickListener, which is given this activity.
		list.setOnItemClickListener(new ShopItemClickListener(this));

		findMaskView = findViewById(R.id.v_find);
		// The mask starts fully transparent and is dimmed only while a dropdown is open.
		findMaskView.getBackground().setAlpha(0); // 0~255透明度值

		// 下拉菜单
		findViewById(R.id.rl_local).setOnClickListener(this);

		findViewById(R.id.rl_type).setOnClickListener(this);

		if (repairMode) {
			// Repair mode uses the wash_repair_five_star list and wash mode uses the
			// wash_repair_fast list.
			typeItems = getResources().getStringArray(R.array.wash_repair_five_star);
		} else {
			typeItems = getResources().getStringArray(R.array.wash_repair_fast);
		}

		// This label must be set before loadStores below, because the first query reads the type
		// from typeText.
		typeText.setText(typeItems[0]);

		loadStores(false, false);
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		brandLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Result code 24 with EXTRA_SHOP_CHANGED is set only when request 25 returns data whose
		// flag is true; otherwise no result is set.
		case 25:

			if (data != null) {
				// get the result

				Boolean result = data.getBooleanExtra(AppConfig.EXTRA_SHOP_CHANGED, false);

				if (result) {

					Intent intent = new Intent();

					intent.putExtra(AppConfig.EXTRA_SHOP_CHANGED, true);
					setResult(24, intent);

				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		// The area and brand taps always select their tab, even when the list is empty. The type
		// tap selects its tab only when typeItems exists.
		int id = v.getId();

		switch (id) {
		case R.id.back:
			finish();
			break;

		case R.id.rl_local:
			selectTab(TAB_LOCAL);
			dropdownItems = localItems;
			showDropdown(v, localIndex);
			break;
		case R.id.rl_type:

			if (typeItems != null) {
				dropdownItems = typeItems;
				selectTab(TAB_TYPE);
				showDropdown(v, typeIndex);
			}

			break;
		case R.id.rl_brand:
			selectTab(TAB_BRAND);

			dropdownItems = brandItems;
			showDropdown(v, brandIndex);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPressButton(int buttonCode) {

		// On button 5 with no car id, the user's car is requested first, with the dialog shown,
		// through CarSetCallback. Without a cookie store, only a message is shown. When a car id
		// is already held, submitShop runs at once.
		switch (buttonCode) {
		case 5:

			if (AppConfig.carId == null) {

				String url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_user_car);

				com.a.a.a_2 http = new com.a.a.a_2();

				if (AppConfig.cookieStore != null) {
					http.a(AppConfig.cookieStore);
					com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());

					loadingDialog.show();
					http.a(com.a.a.c.b.d.POST, url, params, new CarSetCallback(this));

				} else {

					// 重新登录
					showMessage("用户状态异常,请重新登录");

				}

			} else {

				submitShop();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void pullDown() {
		loadStores(true, false);
	}

	@Override
	public void pullUp() {
		loadStores(false, true);
	}

	// 提交选中的店铺
	final void submitShop() {

		// The endpoint follows the mode. selectedStore must already be set. The dialog is shown
		// only if it is not already open, since the car lookup in onPressButton may have opened
		// it.
		String url;

		if (repairMode) {
			url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_set_main_repair);
		} else {
			url = AppUtils.getAppdalUrl(getApplicationContext(), R.string.url_set_main_wash);
		}

		com.a.a.a_2 http = new com.a.a.a_2();

		if (AppConfig.cookieStore != null) {

			http.a(AppConfig.cookieStore);

			com.a.a.c.f params = AppUtils.buildVersionParams(getApplicationContext());

			params.b("shopId", selectedStore.getShopId());

			params.b("carId", AppConfig.carId + "");

			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			http.a(com.a.a.c.b.d.POST, url, params, new ShopSetCallback(this));

		} else {

			// 重新登录
			showMessage("用户状态异常,请重新登录");

		}
	}
}
