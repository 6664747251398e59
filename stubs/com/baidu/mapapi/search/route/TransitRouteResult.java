// Stand-in for the map SDK's transit route search result (never produced here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
    public TransitRouteResult(ERRORNO error) {
        super(error);
    }
}
