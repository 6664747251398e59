/*
 * Handles Baidu location fixes for MapActivity. Each usable fix is copied into HomeFragment's
 * static city and coordinates, moves the map to the user, and rebuilds locationData using the
 * compass heading held in currentDirection. CompassListener also reads lastLocation and rewrites
 * locationData. While followLocation is true, a fix also starts a driving route search from the
 * fix to the activity's store, animates the map to the fix and stops the location client, so this
 * branch runs once per follow request.
 */
package com.elrovio.app.activity;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.elrovio.app.fragment.HomeFragment;

/**
 * 定位监听
 * 
 * @ClassName: LocationReceiver
 * @Description: 定位监听
 */
public final class LocationReceiver implements BDLocationListener {

	final MapActivity activity;

	/**
	 * @param activity
	 *            地图Activity
	 */
	public LocationReceiver(MapActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接收位置信息
	 * 
	 * @param bd
	 *            BDLocation
	 */
	@Override
	public final void onReceiveLocation(BDLocation bd) {
		// A null fix, a released map view or an empty city drops the update, and HomeFragment
		// keeps its earlier values.
		if ((bd == null) || (activity.mapView == null)
				|| (TextUtils.isEmpty(bd.getCity()))) {
			return;
		}
		// 位置变化启动
		HomeFragment.city = bd.getCity();
		HomeFragment.address_lat = bd.getLatitude();
		HomeFragment.address_lon = bd.getLongitude();
		activity.moveToMyLocation();
		PlanNode startNode = PlanNode.withLocation(new LatLng(
				HomeFragment.address_lat, HomeFragment.address_lon));
		// The store's latitude and longitude are strings; Double.parseDouble throws
		// NumberFormatException if either is not numeric.
		PlanNode endNode = PlanNode.withLocation(new LatLng(
				Double.parseDouble(activity.store.getLat()), Double
						.parseDouble(activity.store.getLon())));
		// lastLocation is stored before the compass listener needs it, since that listener returns
		// early while lastLocation is null.
		activity.lastLocation = bd;
		activity.locationData = new MyLocationData.Builder()
				.accuracy(bd.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(activity.currentDirection).latitude(bd.getLatitude())
				.longitude(bd.getLongitude()).build();
		activity.baiduMap.setMyLocationData(activity.locationData);
		if (activity.followLocation) {
			activity.routeSearch = RoutePlanSearch.newInstance();
			// The activity itself receives the route plan results.
			activity.routeSearch.setOnGetRoutePlanResultListener(activity);
			activity.routeSearch
					.drivingSearch(new DrivingRoutePlanOption().from(
							startNode).to(endNode));
			// Cleared before the client is stopped, so any fix still delivered only updates the
			// marker and does not start another search.
			activity.followLocation = false;
			MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(new LatLng(
					bd.getLatitude(), bd.getLongitude()));
			activity.baiduMap.animateMapStatus(status);
			// 停止定位
			activity.locationClient.stop();
		}
	}
}
