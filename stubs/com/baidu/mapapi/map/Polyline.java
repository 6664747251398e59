// Stand-in for the map SDK's line overlay through a list of points.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
    }

    @Override
    public List<LatLng> getPoints() {
        return points;
    }
}
