/*
 * Driving route overlay for MapActivity whose start and end markers depend on the activity's
 * useCustomMarkers flag. While the flag is true it returns the icon_st and icon_en drawables;
 * otherwise both marker getters return null.
 */
package com.elrovio.app.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.elrovio.R;

/**
 * 覆盖物，用于设置起点、终点的自定义图标
 * 
 * @ClassName: DrivingOverlay
 * @Description: 覆盖物，用于设置起点、终点的自定义图标
 */
final class DrivingOverlay extends DrivingRouteOverlay {
	final MapActivity activity;

	public DrivingOverlay(MapActivity activity, BaiduMap baiduMap) {
		super(baiduMap);
		this.activity = activity;
	}

	/**
	 * Custom start and end icons appear only while useCustomMarkers is true.
	 */
	@Override
	public final BitmapDescriptor getStartMarker() {
		// The flag is read on every call, so its value at the moment the overlay asks for a marker
		// decides which one is returned.
		if (activity.useCustomMarkers) {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		} else {
			return null;
		}
	}
	
	/**
	 * 返回终点图标
	 * @return 终点图标
	 */
	@Override
	public final BitmapDescriptor getTerminalMarker() {
		if (activity.useCustomMarkers) {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		} else {
			return null;
		}
	}

}
