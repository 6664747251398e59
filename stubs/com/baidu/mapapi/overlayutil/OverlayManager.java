// Stand-in for the map SDK's overlay helper: puts a group of overlays on a map and fits the view to them.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Overlay> added = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap map) {
        this.map = map;
    }

    /** The overlays this group shows. */
    abstract List<Overlay> buildOverlays();

    /** Replaces this group's overlays on the map with the current ones. */
    public void addToMap() {
        removeFromMap();
        for (Overlay o : buildOverlays()) {
            added.add(map.addOverlay(o));
        }
    }

    public void removeFromMap() {
        for (Overlay o : added) {
            map.removeOverlay(o);
        }
        added.clear();
    }

    /** Centres the map on the group's overlays, zoomed so that they fit. */
    public void zoomToSpan() {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        boolean any = false;
        for (Overlay o : added) {
            for (LatLng p : o.getPoints()) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLon = Math.min(minLon, p.longitude);
                maxLon = Math.max(maxLon, p.longitude);
                any = true;
            }
        }
        if (!any) {
            return;
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLon - minLon), 1e-5);
        // each zoom level halves the visible span; level 3 shows roughly the whole map
        float zoom = (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2))));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2)).zoom(zoom).build()));
    }

    /** A click on one of this group's markers is handled here. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return added.contains(marker);
    }
}
