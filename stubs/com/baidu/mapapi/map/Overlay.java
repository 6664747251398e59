// Stand-in for the map SDK's overlay (something drawn on the map): the points it covers.
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public abstract class Overlay {
    public abstract List<LatLng> getPoints();
}
