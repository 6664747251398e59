// Stand-in for the map SDK's driving route overlay: a line along the route plus start and end markers.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap map) {
        super(map);
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    /** Icon of the start marker; null means the default icon. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the end marker; null means the default icon. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    List<Overlay> buildOverlays() {
        List<Overlay> overlays = new ArrayList<Overlay>();
        if (route == null || route.getPoints().isEmpty()) {
            return overlays;
        }
        List<LatLng> points = route.getPoints();
        overlays.add(new Polyline(points));
        overlays.add(new Marker(points.get(0), getStartMarker()));
        overlays.add(new Marker(points.get(points.size() - 1), getTerminalMarker()));
        return overlays;
    }
}
