// Stand-in for the map SDK's status change: turns the current status into the new one.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    abstract MapStatus applyTo(MapStatus current);
}
