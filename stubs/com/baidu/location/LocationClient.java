// Stand-in for the location SDK's client: once started it hands its listeners, on the main looper,
// a fix from the system properties elrovio.location.lat / .lon / .city / .radius (default: Shenzhen),
// repeated every scan span (if >= 1000 ms) until stop().
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK's client, which locates the device, this stub builds every fix from system
 * properties with fixed defaults; a non-numeric property makes delivery throw
 * NumberFormatException.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliver;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private void deliver() {
        BDLocation fix = currentFix();
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            if (!started) {
                return;
            }
            l.onReceiveLocation(fix);
        }
        if (started && option.scanSpan >= 1000) {
            handler.postDelayed(deliver, option.scanSpan);
        }
    }

    private static BDLocation currentFix() {
        return new BDLocation(
                Double.parseDouble(System.getProperty("elrovio.location.lat", "22.54")),
                Double.parseDouble(System.getProperty("elrovio.location.lon", "114.06")),
                Float.parseFloat(System.getProperty("elrovio.location.radius", "30")),
                System.getProperty("elrovio.location.city", "深圳市"));
    }
}
