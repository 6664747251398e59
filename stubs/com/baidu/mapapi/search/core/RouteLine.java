// Stand-in for the map SDK's route: the points it passes through and its length in metres.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {
    private final List<LatLng> points;
    private final int distance;

    public RouteLine(List<LatLng> points, int distance) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
        this.distance = distance;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
