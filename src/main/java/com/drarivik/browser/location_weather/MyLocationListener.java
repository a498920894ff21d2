/*
 * Records one Baidu location callback in volatile fields. getLocation, polling on another thread,
 * reads them once done is set.
 */
package com.drarivik.browser.location_weather;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Takes one location fix for LocationAndWeatherMananagerImpl.getLocation, which polls done. */
class MyLocationListener implements BDLocationListener {
    final LocationAndWeatherMananagerImpl impl;
    volatile boolean done;
    volatile boolean succ;
    volatile int locType;
    volatile double latitude;
    volatile double longitude;

    MyLocationListener(LocationAndWeatherMananagerImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            locType = location.getLocType();
            // Only GPS, network and offline fixes count as success; any other type is still
            // recorded, with succ left false.
            succ = locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                    || locType == BDLocation.TypeOffLineLocation;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // done is written last, so a poller that sees it also sees the fields above. A null
        // location sets done without touching the other fields.
        done = true;
    }
}
