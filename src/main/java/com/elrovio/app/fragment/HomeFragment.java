/*
 * Shows the store list for the current city. onActivityCreated runs init, which binds the city
 * label and the list, sets the row click handler and POSTs for page 1. When the reply has state 1,
 * the list is replaced and a new StoreListAdapter is set; any other state shows the server's info
 * as a toast, and a request failure is only logged. The static city and coordinates are shared
 * with other screens.
 */
package com.elrovio.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.a_2;
import com.a.a.b.b_2;
import com.a.a.c.a.d;
import com.a.a.c.f;
import com.a.a.c.h;
import com.google.gson.Gson;
import com.elrovio.R;
import com.elrovio.app.activity.StoreDetailActivity;
import com.elrovio.app.adapter.StoreListAdapter;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.util.AppUtils;
import com.elrovio.app.view.ItemClickListener;
import com.elrovio.app.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：当前城市的店铺列表
 */
public class HomeFragment extends BaseFragment {
	private final static String TAG = "HomeFragment";

	/**
	 * 当前城市和经纬度，定位(地图页)时更新；为null时调用方使用"深圳市"
	 */
	public static String city;
	public static Double address_lat;
	public static Double address_lon;

	private View view;

	Context context;

	TextView tv_home_city;

	LinearLayoutForListView ll_home_store;

	/**
	 * One list backs both the adapter and the click handler, so a clicked position indexes the
	 * same stores the rows were built from.
	 */
	List<StoreBean.Store> list;

	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		context = getActivity();
		list = new ArrayList<StoreBean.Store>();

		tv_home_city = (TextView) view.findViewById(R.id.tv_home_city);
		tv_home_city.setText(city == null ? "深圳市" : city);

		ll_home_store = (LinearLayoutForListView) view.findViewById(R.id.ll_home_store);
		// StoreListAdapter.getItem返回null，所以按位置取店铺
		ll_home_store.setOnItemClickListener(new ItemClickListener() {

			@Override
			public void onItemClicked(View view, Object item, int position) {
				Intent intent = new Intent(context, StoreDetailActivity.class);
				// The key "shop" equals AppConfig.shopKey, which the detail screen reads.
				intent.putExtra("shop", list.get(position));
				context.startActivity(intent);
			}
		});

		getListData();
	}

	/**
	 * 获取当前城市的店铺列表(第一页)
	 */
	private void getListData() {
		// Params start from AppUtils.buildVersionParams, then add bizType "11" as given, the city
		// (defaulting to 深圳市) and targetPage 1; no later pages are requested.
		String url = AppUtils.getAppdalUrl(context, R.string.url_get_list_shop);
		f params = AppUtils.buildVersionParams(context);
		params.b("bizType", "11");
		params.b("city", city == null ? "深圳市" : city);
		params.b("targetPage", "1");

		new a_2().a(com.a.a.c.b.d.POST, url, params, new d<String>() {

			@Override
			public void onFailure(b_2 error, String msg) {
				// On failure the list keeps whatever rows it already showed.
				Log.i(TAG, "get shop list fail=" + msg);
			}

			@Override
			public void onSuccess(h<String> responseInfo) {
				if (responseInfo.a != null) {
					StoreBean bean = new Gson().fromJson(responseInfo.a, StoreBean.class);
					// Gson returns null for an empty body, and this return keeps it from reaching
					// getState.
					if (bean == null) {
						return;
					}
					if (bean.getState() == 1) {
						// The list is cleared before addAll, so a repeated fetch replaces rows
						// instead of appending them; a null content leaves the list empty.
						list.clear();
						if (bean.getContent() != null) {
							list.addAll(bean.getContent());
						}
						// Each success sets a new adapter, so the view rebuilds every row from
						// list.
						ll_home_store.setAdapter(new StoreListAdapter(context, list));
						return;
					}
					showToast(bean.getInfo());
				}
			}
		});
	}
}
