// Stand-in for the location SDK's options. Only the scan span matters here; the stand-in fix carries
// no GPS, address or POI details, so the other settings are accepted and ignored.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public LocationClientOption() {
    }

    /** Milliseconds between fixes; below 1000 means a single fix. */
    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setCoorType(String type) {
    }

    public void setIsNeedAddress(boolean on) {
    }

    public void setOpenGps(boolean on) {
    }

    public void setLocationNotify(boolean on) {
    }

    public void setIsNeedLocationDescribe(boolean on) {
    }

    public void setIsNeedLocationPoiList(boolean on) {
    }

    public void setIgnoreKillProcess(boolean on) {
    }

    public void SetIgnoreCacheException(boolean on) {
    }

    public void setEnableSimulateGps(boolean on) {
    }
}
