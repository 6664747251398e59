// Stand-in for the map SDK's driving route.
package com.baidu.mapapi.search.route;

import java.util.List;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
    public DrivingRouteLine(List<LatLng> points, int distance) {
        super(points, distance);
    }
}
