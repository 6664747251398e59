// Stand-in for the map SDK's driving route search result.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Holds a driving search's error code and an unmodifiable copy of its routes.
 */
public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines;

    public DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> routeLines) {
        super(error);
        this.routeLines = Collections.unmodifiableList(new ArrayList<DrivingRouteLine>(routeLines));
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
