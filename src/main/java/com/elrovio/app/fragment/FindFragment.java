/*
 * Shows a pull-to-refresh list of shops filtered by four dropdown tabs: service, area, type and
 * brand. init reads the service labels from resources, starts loading the area and brand labels,
 * wires the tabs, then calls getTypeArr and getListData for page one. Tapping a tab highlights it,
 * points strArrs at that tab's labels and opens one shared popup list. Picking a row writes the
 * label into the tab's TextView and reloads page one when the index changed. getListData reads its
 * filters from the tab label texts rather than the selected_* indices, so the shown labels are the
 * state the query uses.
 */
package com.elrovio.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.b.b_2;
import com.a.a.c.a.d;
import com.a.a.c.f;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.activity.FindActivity;
import com.elrovio.app.activity.StoreDetailActivity;
import com.elrovio.app.adapter.PopupListAdapter;
import com.elrovio.app.adapter.StoreAdapter;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.bean.CarBrandBean;
import com.elrovio.app.bean.EnumShopAppellationType;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.dialog.LoadingDialog;
import com.elrovio.app.pulltorefresh.PullToRefreshBase;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.util.DataCache;
import com.elrovio.app.util.DensityUtil;
import com.elrovio.app.view.PullCallback;
import com.elrovio.app.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PullCallback so the list view's pull gestures reach pullDown and pullUp.
 */
public class FindFragment extends BaseFragment implements OnClickListener,
		PullCallback {
	private final static String TAG = "FindFragment";

	private View view;
	View v_find;
	TextView tv_five_sever, tv_local, tv_type, tv_brand;
	private ImageView iv_five_sever, iv_local, iv_type, iv_brand;
	private RelativeLayout rl_type,rl_brand;

	private ListView lv_sever;

	Context context;

	PopupWindow severPopup;

	LoadingDialog dialog;

	private String[] fiveArrs;//五星维修所有分类
	private String[] localArrs;//五星维修所有区域
	private String[] typeArrs;//五星维修别分类type
	private String[] brandArrs;//品牌
	String[] strArrs;//用来区分是显示五星、区域、还是分类

	/**
	 * These four values are the tab indices that selected holds and that setBackColor and the
	 * popup click switch branch on.
	 */
	private final int FIVESEVER = 0;
	private final int LOCAL = 1;
	private final int TYPE = 2;
	private final int BRAND =3;

	/**
	 * Starts at FIVESEVER, so a first tap on the service tab leaves the highlight as it is; only
	 * setColorDetail with front true changes it.
	 */
	int selected = FIVESEVER;//判断是哪一项处于被选中状态，0即五星维修，1即区域，2类型，3品牌
	/**
	 * 注释用来控制弹窗所显示内容，也为list所传的参数
	 */
	int selected_five = 0;// 默认显示五星维修的分类
	int selected_local = 0;// 默认显示附近的店
	int selected_brand = 0;//默认显示某品牌的店
	int selected_type = 0;//默认显示首次选择的那个type的分类
	PullToRefreshListView mPullToRefreshListView;

	private PopupListAdapter popupAdapter;

	List<StoreBean.Store> list;

	StoreAdapter adapter;
	
	private String url_get_store_info;//查询店铺信息
	
	/**
	 * One-based page sent as targetPage: reset to 1 on every load that is not "more", raised
	 * before a "more" load and lowered again if that load fails.
	 */
	int page = 1;

	public FindFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Kept because init runs later, in onActivityCreated, and finds every child through this
		// view.
		view = inflater.inflate(R.layout.fragment_find, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init runs here because it needs getActivity() as its Context and the view inflated
		// above.
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		context = getActivity();
		// The cast requires the host to be an Activity; getListData shows this dialog only for
		// loads that are not pulls.
		dialog = LoadingDialog.create((Activity) context);
		dialog.setCanceledOnTouchOutside(false);

		list = new ArrayList<StoreBean.Store>();

		// Both calls only start loads; localArrs and brandArrs stay null until their callbacks
		// run, and showPopupWindow returns early on a null array, so tapping area or brand before
		// then opens nothing.
		initData();
		initDataBrand();
		if (context instanceof FindActivity) {
			ImageView back = (ImageView) view.findViewById(R.id.iv_find_back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((FindActivity) context).finish();
				}
			});
		// The "selected" extra, default 0, indexes fiveArrs when the label is set below, so it
		// must lie within that array.
		selected_five = ((FindActivity) context).getIntent().getIntExtra("selected", 0);
		}

		iv_five_sever = (ImageView) view.findViewById(R.id.iv_five_sever);
		tv_five_sever = (TextView) view.findViewById(R.id.tv_five_sever);

		iv_local = (ImageView) view.findViewById(R.id.iv_local);
		tv_local = (TextView) view.findViewById(R.id.tv_local);

		iv_type = (ImageView) view.findViewById(R.id.iv_type);
		tv_type = (TextView) view.findViewById(R.id.tv_type);

		iv_brand = (ImageView) view.findViewById(R.id.iv_brand);
		tv_brand = (TextView) view.findViewById(R.id.tv_brand);


		rl_brand=(RelativeLayout)view.findViewById(R.id.rl_brand);
		rl_type = (RelativeLayout) view.findViewById(R.id.rl_type);

		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_find);
		mPullToRefreshListView.setMode(3);
		mPullToRefreshListView.setPullListener(this);
				adapter = new StoreAdapter(context, list);
		ListView listView = (ListView) mPullToRefreshListView.getRefreshableView();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// The empty list's 暂无数据 row has no shop behind it.
				if (list.isEmpty()) {
					return;
				}
				Intent intent = new Intent(context, StoreDetailActivity.class);
				intent.putExtra("shop", list.get(position));
				context.startActivity(intent);
			}
		});

		v_find = view.findViewById(R.id.v_find);

		// The overlay stays invisible at alpha 0; showPopupWindow raises it to 100 and the popup's
		// dismiss listener sets it back to 0.
		v_find.getBackground().setAlpha(0);
		view.findViewById(R.id.rl_five_sever).setOnClickListener(this);
		view.findViewById(R.id.rl_local).setOnClickListener(this);
		view.findViewById(R.id.rl_type).setOnClickListener(this);
		rl_brand.setOnClickListener(this);

		// Order matters: getTypeArr reads this service label, and it resets the type and brand
		// labels before getListData reads them.
		tv_five_sever.setText(fiveArrs[selected_five]);
		getTypeArr();
		getListData(false, false);
	}

	/**
	 * 初始化区域列表
	 */
	private void initData() {
		fiveArrs = context.getResources().getStringArray(
                R.array.five_sever_arr);
		// The same url string is the DataCache key used by both callbacks.
		final String url = AppUtils.getAppdalUrl(context, R.string.get_local);

		f params = AppUtils.buildVersionParams(context);
		params.b("id", "77");

		a_2 httpUtils = new a_2();
		Log.i(TAG, "url=" + url);
		httpUtils.a(com.a.a.c.b.d.POST, url, params, new d<String>() {

			@Override
			public void onFailure(b_2 error, String msg) {
				Log.i(TAG, "result fail=" + DataCache.getString(context, url));
				// On failure the cached copy is parsed instead; with nothing cached, localArrs
				// stays null.
				if (DataCache.getString(context, url) != null) {
					processData(DataCache.getString(context,url));
				}
			}

			@Override
			public void onSuccess(h<String> responseInfo) {
				Log.i(TAG, "result=" + responseInfo.a);
				// The cache is written only while empty, so the first successful response stays
				// the fallback; later responses are parsed but not saved.
				if(DataCache.getString(context, url) == null){
					DataCache.saveString(context, url, responseInfo.a);
				}
				processData(responseInfo.a);
			}
		});
	}

	/**
	 * 初始化品牌列表
	 */
	private void initDataBrand() {
		final String url = AppUtils
				.getAppdalUrl(context, R.string.get_car_brand);

		f params = AppUtils.buildVersionParams(context);

		a_2 httpUtils = new a_2();
		httpUtils.a(com.a.a.c.b.d.POST, url, params, new d<String>() {

			@Override
			public void onFailure(b_2 error, String msg) {
				if (DataCache.getString(context, url) != null) {
					processDataBrand(DataCache.getString(context, url));
				}
			}

			@Override
			public void onSuccess(h<String> responseInfo) {
				if (DataCache.getString(context, url) == null) {
					DataCache.saveString(context, url, responseInfo.a);
				}
				processDataBrand(responseInfo.a);
			}
		});
	}

	/**
	 * Built lazily on the first showPopupWindow; this one popup and ListView serve all four tabs,
	 * with a new adapter set on each show.
	 */
	private void initPopup() {
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.TRANSPARENT);

		lv_sever = new ListView(context);
		lv_sever.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 282)));
		lv_sever.setBackgroundColor(Color.TRANSPARENT);
		lv_sever.setDividerHeight(0);
		lv_sever.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// selected names the tab that opened the popup, since onClick calls changeSelected
				// before showing it.
				switch (selected) {
					case FIVESEVER:// 五星维修
						// The label is rewritten even when the same row is picked, but only a
						// changed index reloads; getTypeArr runs first so the type and brand
						// filters are reset before the query.
						tv_five_sever.setText(strArrs[position]);
						if (selected_five != position) {
							selected_five = position;
							getTypeArr();
							getListData(false, false);
						}
						break;
					case LOCAL:// 附近
						tv_local.setText(strArrs[position]);
						if (selected_local != position) {
							selected_local = position;
							getListData(false, false);
						}
						break;
					case TYPE://类型
						tv_type.setText(strArrs[position]);
						if (selected_type != position){
							selected_type = position;
							getListData(false, false);
						}
						break;
					case BRAND://品牌
						tv_brand.setText(strArrs[position]);
						if(selected_brand != position){
							selected_brand =position;
							getListData(false, false);
						}
						break;
				}
				// Dismissing fires the listener below, which hides the overlay again.
				severPopup.dismiss();
			}
		});

		layout.addView(lv_sever);
		severPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		severPopup.setFocusable(true);
		severPopup.setOutsideTouchable(true);
		// Alongside focusable and outside-touchable, setting a background drawable is what lets a
		// tap outside the PopupWindow close it.
		severPopup.setBackgroundDrawable(new BitmapDrawable());
		severPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				v_find.getBackground().setAlpha(0);
			}
		});
	}

	/**
	 * 处理区域数据
	 */
	final void processData(String result) {
		try {
			JSONArray oArray = new JSONArray(result);
			localArrs = new String[oArray.length() + 1];
			localArrs[0] = "区域";
			for (int i = 0; i < oArray.length(); i++) {
				localArrs[i + 1] = ((JSONObject) oArray.get(i))
						.getString("name");
			}
		} catch (JSONException e) {
			Log.i(TAG, "转json数组失败");
		}
	}

	/**
	 * Only a parsed bean with state 1 replaces brandArrs; index 0 is "品牌", which getListData turns
	 * into a null brand.
	 */
	final void processDataBrand(String result) {
		CarBrandBean carBand = new Gson().fromJson(result, CarBrandBean.class);
		if (carBand != null && carBand.getState() == 1) {
			brandArrs = new String[carBand.getContent().size() + 1];
			brandArrs[0] = "品牌";
			for (int i = 0; i < carBand.getContent().size(); i++) {
				brandArrs[i + 1] = (carBand.getContent().get(i)).getName();
			}
		}
	}

	/**
	 * 判断是否需要显示五星维修的类型选择项
	 */
	final boolean getTypeArr(){
		boolean visibility = false;

		String type = tv_five_sever.getText().toString().trim();
		rl_brand.setVisibility(View.GONE);
		// The brand tab hides for every service but 我要修车, so the choice goes back to "品牌" and
		// no longer narrows the list.
		tv_brand.setText("品牌");
		selected_brand = 0;
		// The type goes back to "分类" likewise, so a hidden or replaced type no longer narrows it.
		tv_type.setText("分类");
		// Keeping selected_type at 0 makes the popup highlight match the label shown, which is
		// element 0 of the new array.
		selected_type = 0;
		if ("我要买车".equals(type)||"我要改装".equals(type)||"购买二手车".equals(type)) {
			//点击我要买车不要显示类型
			typeArrs =null;
			rl_type.setVisibility(View.GONE);
		} else {
			visibility = true;
			rl_type.setVisibility(View.VISIBLE);

			if ("我要修车".equals(type)){
				rl_brand.setVisibility(View.VISIBLE);
				typeArrs=getResources().getStringArray(R.array.wash_repair_five_star);
			} else if ("我要洗车".equals(type)) {
				typeArrs=getResources().getStringArray(R.array.wash_repair_fast);
			}
			tv_type.setText(typeArrs[0]);
		}
		return visibility;
	}

	/**
	 * 目前不做任何处理
	 *
	 * @param p
	 *            点击的项
	 */
	private void getUrl(int p) {
		if (selected == p) {
		}
	}

	/**
	 * 根据服务分类名称获取bizType
	 */
	private String getbizType(String serviceName) {
		String parameter = "";
		if ((fiveArrs[0]).equals(serviceName)){
		parameter = "11";}
		else if(( fiveArrs[1]).equals(serviceName)){
			parameter = "12";
		}
		else if(( fiveArrs[2]).equals(serviceName)){
			parameter = "13";
		}
		else if(( fiveArrs[3]).equals(serviceName)){
			parameter = "15";
		}
		else if(( fiveArrs[4]).equals(serviceName)){
			parameter = "16";
		}
		return parameter;
	}

	/**
	 * Shared by every caller; each match overwrites it, and a non-empty label matching no branch
	 * leaves it unchanged, so that call returns whatever the previous call stored.
	 */
	public static  String appllationType = "";
	public static String getAppellationType(String typeName) {
		if (TextUtils.isEmpty(typeName)) {
			appllationType = "";
		} else if("分类".equals(typeName)) {
			appllationType = "";
		} else if ("超豪华维修".equals(typeName)) {
			appllationType = EnumShopAppellationType.SUPERMAINTENANCE.getValue();
		}  else if ("品牌专修".equals(typeName)) {
			appllationType = EnumShopAppellationType.BRANDMAINTENANCE.getValue();
		} else if ("豪华车维修".equals(typeName)) {
			appllationType = EnumShopAppellationType.HIGHMAINTENANCE.getValue();
		} else if ("综合维修".equals(typeName)) {
			appllationType = EnumShopAppellationType.FOURS.getValue();
		} else if ("经济车4S店".equals(typeName)) {
			appllationType = EnumShopAppellationType.LOWMAINTENANCE.getValue();
		} else if ("豪华洗车".equals(typeName)) {
			appllationType = EnumShopAppellationType.HIGHLUXURYCARWASH.getValue();
		} else if ("综合洗车".equals(typeName)) {
			appllationType = EnumShopAppellationType.COMPOSITECARWASH.getValue();
		} else if ("快修保养".equals(typeName)) {
			appllationType = EnumShopAppellationType.CARWASHMAINTENANCE.getValue();
		}
		 return appllationType;
	}

	/**
	 * 设置字体颜色
	 *
	 * @param select 要设置的项
	 * @param front     控制字体 和 图片颜色是否改变
	 */
	private void setBackColor(int select, Boolean front) {
		switch (select) {
			case FIVESEVER:
				setColorDetail(tv_five_sever, iv_five_sever, select, front);
				break;
			case LOCAL:
				setColorDetail(tv_local, iv_local, select, front);
				break;
			case TYPE:
				setColorDetail(tv_type, iv_type, select, front);
				break;
			case BRAND:
				setColorDetail(tv_brand, iv_brand, select, front);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置各自颜色
	 */
	private void setColorDetail(TextView tv, ImageView iv, int select,
								Boolean front) {
		if (front) {
			// Only highlighting updates selected, so it always names the highlighted tab.
			selected = select;
			tv.setTextColor(context.getResources().getColor(R.color.btn_color));
			iv.setImageResource(R.drawable.small_trigon_red);
		} else {
			tv.setTextColor(context.getResources().getColor(
					R.color.main_home_tab_text_color_n));
			iv.setImageResource(R.drawable.small_trigon);
		}
	}

	/**
	 * 设置弹出
	 *
	 * @param v
	 *            v为参考点，显示在v正下方
	 * @param firstSel
	 *            记录上次选中项
	 */
	private void showPopupWindow(View v, int firstSel) {
		// An unloaded or empty array shows nothing, though changeSelected has already moved the
		// highlight.
		if (strArrs == null || strArrs.length <= 0) {
			return;
		}
		if (severPopup == null) {
			initPopup();
		}
		// A fresh adapter per show receives firstSel so the previous choice is marked.
		popupAdapter = new PopupListAdapter(context, strArrs, firstSel);
		lv_sever.setAdapter(popupAdapter);

		// Anchors the popup directly below the tapped tab.
		severPopup.showAsDropDown(v);
		v_find.getBackground().setAlpha(100);
	}

	@Override
	public void pullDown() {
		getListData(true, false);
	}

	@Override
	public void pullUp() {
		getListData(false, true);
	}

	/**
	 * 获取列表显示数据
	 *
	 * @param pull
	 *            是否为下拉刷新
	 * @param more
	 *            是否为上拉加载更多
	 */
	final void getListData(final boolean pull, final boolean more) {
		// Resolved once and reused by every later load.
		if (url_get_store_info == null) {
			url_get_store_info = AppUtils.getAppdalUrl(context, R.string.url_get_list_shop);
		}

		if (!pull && !more) {// 如果不是上拉或下拉才显示ProgressDialog
			if (dialog != null)
				dialog.show();
		}
		// Example: at page 2 a pull-up asks for page 3 and drops back to 2 on failure; a pull-down
		// or a filter change asks for page 1.
		if (more){
			page +=1;
		}else {
			page =1;
		}

		f params = AppUtils.buildVersionParams(context);
		params.b("bizType", getbizType(tv_five_sever.getText().toString().trim()));
		// Falls back to "深圳市" while HomeFragment.city is null.
		params.b("city", HomeFragment.city == null ? "深圳市" : HomeFragment.city);
		// The placeholder "区域" means no area filter and is sent as null.
		String area=tv_local.getText().toString().trim().equals("区域")?null:tv_local.getText().toString().trim();
		params.b("area",   area);
		params.b("appellationType",   getAppellationType(tv_type.getText().toString().trim()));
		params.b("targetPage",page+"");
		String brand=tv_brand.getText().toString().trim().equals("品牌")?null:tv_brand.getText().toString().trim();
		params.b("brand",	brand);

		a_2 httpUtils = new a_2();
		// Attaches the shared cookie store when one is set, for this request only.
		if(AppConfig.cookieStore != null){
			httpUtils.a(AppConfig.cookieStore);
		}
		httpUtils.a(com.a.a.c.b.d.POST, url_get_store_info, params, new d<String>() {

			@Override
			public void onFailure(b_2 error, String msg) {
				if (more) {
					page -= 1;
				}
				// Pull loads report failure to the list view; a plain load only closes its dialog.
				if (pull || more) {
					mPullToRefreshListView.showResult(false);
				} else {
					dialog.dismiss();
					}
			}

			@Override
			public void onSuccess(h<String> responseInfo) {
				// A pull-down reports success at once; a "more" load reports through the checks
				// below.
				if (pull) {
					mPullToRefreshListView.showResult(true);
				} else {
					dialog.dismiss();
					}
				if (responseInfo.a != null) {
					StoreBean bean = new Gson().fromJson(responseInfo.a, StoreBean.class);
					if(bean == null) {
						mPullToRefreshListView.showResult(false);
						return;
					}
					if (bean.getState() ==  1) {
						// A "more" load that returned rows reports success; every other state-1
						// case shows the "没有更多了" hint on the pull-up end.
						if(more&&bean.getContent() != null && bean.getContent().size() > 0) {
							mPullToRefreshListView.showResult(true);
						}
						else {
							mPullToRefreshListView.hintMsg(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH, "没有更多了");
						}
						// Loads that are not "more" empty the list so the response replaces it;
						// "more" appends.
						if (!more) {
							list.removeAll(list);
						}
						if (bean.getContent() != null) {
							list.addAll(bean.getContent());
						}
						adapter.notifyDataSetChanged();
						return;
					}
					// Any state other than 1 shows the server's info as a toast and then, like a
					// null response, falls through to a failed result.
					showToast(bean.getInfo());
				}
				mPullToRefreshListView.showResult(false);

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each branch calls changeSelected before showPopupWindow so the popup's click switch sees
		// the right tab.
		switch (v.getId()) {
			case R.id.rl_five_sever:
				changeSelected(FIVESEVER);
				strArrs = fiveArrs;
				showPopupWindow(v, selected_five);
				break;
			case R.id.rl_local:
				getUrl(LOCAL);
				changeSelected(LOCAL);
				strArrs = localArrs;
				showPopupWindow(v, selected_local);
				break;
			case R.id.rl_type:
//				选择店铺分类，先判断typeArrs是否有值
				if (typeArrs!=null){
					strArrs = typeArrs;
					getUrl(TYPE);
					changeSelected(TYPE);
					showPopupWindow(v, selected_type);
				}
				break;
			case R.id.rl_brand://选择品牌

				getUrl(BRAND);
				changeSelected(BRAND);

				strArrs = brandArrs;
				showPopupWindow(v, selected_brand);
				break;
			default:
				break;
		}
	}

	/**
	 * Unhighlights the old tab and highlights the new one; tapping the current tab skips both.
	 */
	private void changeSelected(int p) {
		if (selected != p) {
			setBackColor(selected, false);
			setBackColor(p, true);
		}
	}
}
