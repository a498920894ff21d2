/*
 * Stand-in for the Baidu location SDK's LocationClient (a device service no registry serves).
 * It reports the location that the system property kbrowser.location gives, as "lat,lng"
 * (e.g. -Dkbrowser.location=39.90,116.40), as a GPS fix. Unset or unreadable, it reports
 * TypeCriteriaException with no position, so the app takes its "no location" path.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String PROPERTY = "kbrowser.location";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Reports one fix to every listener, from the setting. */
    public int requestLocation() {
        BDLocation location = new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
        String value = System.getProperty(PROPERTY);
        if (started && value != null) {
            String[] parts = value.split(",");
            try {
                location = new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
                        Double.parseDouble(parts[1].trim()));
            } catch (RuntimeException e) {
                // unreadable: no location
            }
        }
        List<BDLocationListener> copy;
        synchronized (this) {
            copy = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : copy) {
            listener.onReceiveLocation(location);
        }
        return 0;
    }
}
