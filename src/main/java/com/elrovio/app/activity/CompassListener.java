package com.elrovio.app.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.baidu.mapapi.map.MyLocationData;

/**
 * 指南针方向变化监听
 * 
 * @ClassName: CompassListener
 * @Description: 指南针方向变化监听
 * 
 */
final class CompassListener implements SensorEventListener {

	final MapActivity activity;

	/**
	 * @param activity
	 *            地图
	 */
	CompassListener(MapActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the other one.
	 */
	CompassListener(MapActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	// 方向传感器数据变化
	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Only orientation sensor events are handled; others are ignored.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// The heading is saved even before a fix exists, so the first location data already
			// points the right way.
			activity.currentDirection = event.values[0];
			// With no fix or map yet, nothing else can be rebuilt.
			if ((activity.locationData == null)
					|| (activity.lastLocation == null)
					|| (activity.baiduMap == null))
				return;
			// The position is reused from the last fix and only the direction changes.
			activity.locationData = new MyLocationData.Builder()
					.accuracy(activity.lastLocation.getRadius())
					.direction(activity.currentDirection)
					.latitude(activity.lastLocation.getLatitude())
					.longitude(activity.lastLocation.getLongitude()).build(); // 更新指南针位置变化和自己位置变化
			activity.baiduMap.setMyLocationData(activity.locationData);
		}
	}
}
