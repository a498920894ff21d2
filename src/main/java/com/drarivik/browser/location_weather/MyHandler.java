/*
 * Handles the location and weather manager's events on the looper it is given. A request picks the
 * current cache entry: the user's chosen city if one is set, else the auto-located one. A fresh
 * forecast is served from that entry. Otherwise locate runs (position fix, then city lookup), then
 * fetch (forecast, then warnings); fetch saves the entry, stamps requestTime and delivers to a
 * copy of the listeners. A failed locate reports both onLocationFail and onWeatherFail. A failed
 * warnings call still delivers the forecast. The init event replaces the default entries with any
 * saved ones.
 */
package com.drarivik.browser.location_weather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarivik.base.BaseManager;
import com.drarivik.base.cache.CacheWriter;
import com.drarivik.base.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the manager's events on its worker thread: locate -> city -> forecast -> warnings -> cache
 * -> tell the listeners. The user's chosen city goes before the auto-located one.
 */
class MyHandler extends Handler {
    private final LocationAndWeatherMananagerImpl impl;

    MyHandler(LocationAndWeatherMananagerImpl impl, Looper looper) {
        super(looper);
        this.impl = impl;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // EVENT_REGIST
                // Duplicate registrations are ignored, so a listener gets each callback once.
                if (!impl.mListeners.contains(msg.obj)) {
                    impl.mListeners.add((LocationAndWeatherListener) msg.obj);
                }
                break;
            case 1: // EVENT_UNREGIST
                impl.mListeners.remove(msg.obj);
                break;
            case 2: // EVENT_LOCATION
                locate();
                break;
            case 3: // EVENT_REQUEST: a fresh forecast comes from the cache unless forced
                CacheData current = current();
                // Example: not forced, weather cached, and requestTime newer than REQUEST_INTERVAL
                // ago. The cached entry is delivered with warnFail 0, so its stored warnings are
                // reported as a success.
                if (!Boolean.TRUE.equals(msg.obj) && current.getWeather() != null
                        && System.currentTimeMillis() - LocationAndWeatherMananagerImpl.requestTime
                        < LocationAndWeatherMananagerImpl.REQUEST_INTERVAL) {
                    deliver(current, 0);
                } else if (current == impl.mUserLocateCacheData) {
                    fetch(current);
                } else if (locate() != null) {
                    fetch(impl.mAutoLocateCacheData);
                }
                break;
            case 4: // EVENT_USERSELLOC
                impl.mUserLocateCacheData.mLocationData = (LocationData) msg.obj;
                // With requestTime at 0, the next unforced request fails the freshness test and
                // fetches again.
                LocationAndWeatherMananagerImpl.requestTime = 0;
                fetch(impl.mUserLocateCacheData);
                break;
            case 5: // EVENT_REQUEST_HTTP: the current city again, without locating
                // Unlike EVENT_REQUEST, a known city is fetched again without the freshness check
                // and without locating.
                if (current().mLocationData != null) {
                    fetch(current());
                } else if (locate() != null) {
                    fetch(impl.mAutoLocateCacheData);
                }
                break;
            case 6: // EVENT_INIT
                impl.init(BaseManager.getAppContext());
                // The keys come from the default entries before they are replaced. A read that is
                // missing or of another type keeps the default entry.
                Object user = CacheWriter.getInstance().read(impl.mUserLocateCacheData.key);
                Object auto = CacheWriter.getInstance().read(impl.mAutoLocateCacheData.key);
                if (user instanceof CacheData) {
                    impl.mUserLocateCacheData = (CacheData) user;
                }
                if (auto instanceof CacheData) {
                    impl.mAutoLocateCacheData = (CacheData) auto;
                }
                break;
            default:
                break;
        }
    }

    private CacheData current() {
        // A chosen city wins whenever one is set; otherwise the auto entry is returned, even if it
        // has no city yet.
        return impl.mUserLocateCacheData.mLocationData != null ? impl.mUserLocateCacheData : impl.mAutoLocateCacheData;
    }

    private List<LocationAndWeatherListener> listeners() {
        // Callbacks run over a snapshot, so a listener that changes mListeners does not disturb
        // the loop.
        return new ArrayList<LocationAndWeatherListener>(impl.mListeners);
    }

    /** The position, then its city; null (listeners told why) when either fails. */
    private LocationData locate() {
        double[] position;
        LocationData city;
        try {
            // Any LocException here stops locate. Its code goes to onLocationFail, and
            // ERR_LOCATION goes to onWeatherFail.
            position = impl.getLocation(BaseManager.getAppContext());
            for (LocationAndWeatherListener l : listeners()) {
                l.onLatitudeLongitudeSucc(new LatitudeLongitude(position[0], position[1]));
            }
            // The position is kept on the auto entry before the city lookup, so it stays there
            // even if the lookup fails.
            impl.mAutoLocateCacheData.setLocation(position);
        } catch (LocException e) {
            Logger.w("LocationAndWeatherMananagerImpl", "locate failed " + e.getCode());
            fail(e.getCode(), LocationAndWeatherMananagerImpl.ERR_LOCATION);
            return null;
        }
        try {
            city = impl.getCityData(position[0], position[1]);
        } catch (LocException e) {
            // A disabled network becomes ERR_NO_NETWORT; any other lookup failure becomes
            // ERR_NO_CITY.
            fail(e.getCode(), e.getCode() == LocationAndWeatherMananagerImpl.ERR_NETWORK_DISABLED
                    ? LocationAndWeatherMananagerImpl.ERR_NO_NETWORT : LocationAndWeatherMananagerImpl.ERR_NO_CITY);
            return null;
        }
        impl.mAutoLocateCacheData.mLocationData = city;
        // The auto entry is saved with its new city before the listeners hear of it.
        impl.mAutoLocateCacheData.save();
        for (LocationAndWeatherListener l : listeners()) {
            l.onLocationSucc(city);
        }
        return city;
    }

    /**
     * Each listener hears both failures, location first.
     */
    private void fail(int locationCode, int weatherCode) {
        for (LocationAndWeatherListener l : listeners()) {
            l.onLocationFail(locationCode);
            l.onWeatherFail(weatherCode);
        }
    }

    private void fetch(CacheData data) {
        List<Weather> weather;
        try {
            weather = impl.getWeather(data.mLocationData, data.autoLocate);
        } catch (LocException e) {
            for (LocationAndWeatherListener l : listeners()) {
                // Nothing is saved and requestTime is not stamped, so the next request tries
                // again.
                l.onWeatherFail(e.getCode() == LocationAndWeatherMananagerImpl.ERR_NETWORK_DISABLED
                        ? LocationAndWeatherMananagerImpl.ERR_NO_NETWORT : LocationAndWeatherMananagerImpl.ERR_NO_WEATHER);
            }
            return;
        }
        data.setWeather(weather);
        // 0 means the warnings call succeeded. On failure the forecast is kept and the
        // LocException code reaches onWeatherWarnFail.
        int warnFail = 0;
        try {
            data.warnings = impl.getWarn(data.mLocationData);
        } catch (LocException e) {
            data.warnings = null;
            warnFail = e.getCode();
        }
        // requestTime is one static shared by both entries, so a fetch for either makes both count
        // as fresh.
        LocationAndWeatherMananagerImpl.requestTime = System.currentTimeMillis();
        data.save();
        deliver(data, warnFail);
    }

    /**
     * Each listener gets the city, then the forecast, then the warnings result, in that order.
     */
    private void deliver(CacheData data, int warnFail) {
        for (LocationAndWeatherListener l : listeners()) {
            l.onWeatherLocationSucc(data.mLocationData);
            l.onWeatherSucc(data.getWeather());
            if (warnFail == 0) {
                l.onWeatherWarnSucc(data.warnings);
            } else {
                l.onWeatherWarnFail(warnFail);
            }
        }
    }
}
