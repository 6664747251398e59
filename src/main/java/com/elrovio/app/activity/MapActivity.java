/*
 * Shows a Baidu map centred on the address stored in HomeFragment, starts a location client that
 * reports every second, and follows the device orientation sensor while the screen is in the
 * foreground. The store to show comes from the intent. The navigation button turns the my-location
 * layer and location updates on and off together. A driving route result is drawn as an overlay on
 * the map. The map view's pause, resume and destroy calls are forwarded from this activity's
 * lifecycle methods.
 */
package com.elrovio.app.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.elrovio.R;
import com.elrovio.app.BaseActivity;
import com.elrovio.app.bean.StoreBean;
import com.elrovio.app.config.AppConfig;
import com.elrovio.app.fragment.HomeFragment;

public class MapActivity extends BaseActivity implements View.OnClickListener,
		OnGetRoutePlanResultListener {

	MapView mapView;

	// 搜索模块，也可去掉地图模块独立使用
	RoutePlanSearch routeSearch = null;
	BaiduMap baiduMap = null;

	boolean followLocation = true;
	float currentDirection = 100;

	// 方向传感器
	private SensorManager sensorManager;

	/**
	 * Registered in onResume and unregistered in onPause, so it gets sensor updates only while the
	 * screen is visible.
	 */
	private CompassListener sensorListener = new CompassListener(this);
	MyLocationData locationData;

	private LocationMode locationMode;

	private TextView navButton;

	BitmapDescriptor markerIcon;

	/**
	 * 定位监听
	 */
	public BDLocationListener locationListener = new LocationReceiver(this);

	BDLocation lastLocation = null;

	/**
	 * 定位请求
	 */
	public LocationClient locationClient = null;

	StoreBean.Store store;

	/**
	 * Does nothing unless both latitude and longitude are set. Otherwise it centres the map on
	 * that point at zoom 18.
	 */
	final void moveToMyLocation() {
		if (HomeFragment.address_lat == null
				|| HomeFragment.address_lon == null) {
			return;
		}

		LatLng ll = new LatLng(HomeFragment.address_lat,
				HomeFragment.address_lon);

		// 将坐标设为屏幕中点
		MapStatusUpdate status = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(ll).zoom(18)
						.build());

		baiduMap.setMapStatus(status);
	}

	@Override
	public final void initViews() {

		navButton = (TextView) findViewById(R.id.tv_navigation_or_stop);

		mapView = (MapView) findViewById(R.id.bmapView);

		baiduMap = mapView.getMap();

		// The layer is set to NORMAL mode but left disabled until the navigation button turns it
		// on.
		locationMode = LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, markerIcon));

		baiduMap.setMyLocationEnabled(false);

		// 设置地图中心
		moveToMyLocation();

		// 初始化定位服务
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		// The listener is registered before start is called, so that the first fix is delivered to
		// it.
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(1000); // 连续定位请求的间隔，单位ms
		option.setIsNeedAddress(true); // 需要地址信息
		option.setOpenGps(true); // 使用gps
		option.setLocationNotify(true); // gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true); // 需要位置语义化结果
		option.setIsNeedLocationPoiList(true); // 需要POI结果
		option.setIgnoreKillProcess(false); // stop的时候杀死定位进程
		option.SetIgnoreCacheException(false); // 收集CRASH信息
		option.setEnableSimulateGps(false); // 过滤gps仿真结果

		// The options are applied before start below. The client then runs from screen setup
		// onward even though navigating is false, and the first button press calls start again and
		// turns the layer on.
		locationClient.setLocOption(option);

		// 开启定位
		locationClient.start();
	}

	@Override
	public final void initData() {

		// Reads the store passed under AppConfig.shopKey. It is null when the intent carries no
		// such extra.
		store = (StoreBean.Store) getIntent().getSerializableExtra(AppConfig.shopKey);
	}

	@Override
	public final void initListener() {
		findViewById(R.id.back).setOnClickListener(this);
		navButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_navigation_or_stop:
			// Stopping turns the layer off and stops the location client. Starting does the
			// reverse. The button text shows the action the next press will take.
			if (navigating) {
				// 取消导航
				navigating = false;
				navButton.setText("导航");

				baiduMap.setMyLocationEnabled(false);

				locationClient.stop();
			} else {

				navigating = true;
				baiduMap.setMyLocationEnabled(true);
				navButton.setText("停止");

				locationClient.start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
		// 注意该方法要
		// 放在 setContentView 方法之前实施
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.activity_map);

		// The sensor manager is fetched here because onResume and onPause use it.
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {

		// The my-location layer is turned off before the map view is destroyed.
		if (mapView != null) {
			// 关闭定位图层
			baiduMap.setMyLocationEnabled(false);
			mapView.onDestroy();
		}
		locationClient.stop();

		super.onDestroy();
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		// Any null result, or any error other than NO_ERROR, shows a toast and returns, so the
		// drawing below runs only for a clean result.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(MapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first route line is drawn. The overlay is kept in routeOverlay and also set
			// as the marker click listener, and zoomToSpan fits the whole route on screen.
			routeIndex = -1;

			routeLine = result.getRouteLines().get(0);

			DrivingRouteOverlay overlay = new DrivingOverlay(MapActivity.this,
					baiduMap);

			routeOverlay = overlay;

			baiduMap.setOnMarkerClickListener(overlay);

			overlay.setData(result.getRouteLines().get(0));

			overlay.addToMap();

			overlay.zoomToSpan();

		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onPause() {

		if (mapView != null) {
			mapView.onPause();
		}
		sensorManager.unregisterListener(sensorListener);

		super.onPause();
	}

	@Override
	public void onResume() {

		if (mapView != null) {
			mapView.onResume();
		}
		// The orientation sensor is read at UI rate.
		Sensor mDirectionSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		sensorManager.registerListener(sensorListener, mDirectionSensor,
				SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}

	/**
	 * 当前导航的路径索引
	 */
	int routeIndex = -1;
	RouteLine routeLine = null;

	OverlayManager routeOverlay = null;

	boolean useCustomMarkers = false;

	/**
	 * Starts false, which matches the layer being disabled in initViews.
	 */
	private boolean navigating = false;

}
