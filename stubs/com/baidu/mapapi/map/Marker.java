// Stand-in for the map SDK's marker overlay: a position and an icon (null = default icon).
package com.baidu.mapapi.map;

import java.util.Collections;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;

    public Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    @Override
    public List<LatLng> getPoints() {
        return Collections.singletonList(position);
    }
}
