// Stand-in for the map SDK's route search: a driving search answers (on the main looper) with one
// straight route from start to end, its length the great-circle distance.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS_M = 6371000;

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
        listener = l;
    }

    /** Starts the search; false if no listener is set to receive the answer. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final OnGetRoutePlanResultListener l = listener;
        if (l == null) {
            return false;
        }
        final DrivingRouteResult result;
        if (option == null || option.from == null || option.to == null
                || option.from.location == null || option.to.location == null) {
            result = new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, new ArrayList<DrivingRouteLine>());
        } else {
            LatLng a = option.from.location;
            LatLng b = option.to.location;
            DrivingRouteLine line = new DrivingRouteLine(Arrays.asList(a, b), (int) Math.round(distance(a, b)));
            result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, Arrays.asList(line));
        }
        new Handler(Looper.getMainLooper()).post(() -> l.onGetDrivingRouteResult(result));
        return true;
    }

    /** Haversine distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
