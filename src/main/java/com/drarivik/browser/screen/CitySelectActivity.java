/*
 * Shows CityManager's cities in a list and keeps a located city in a header row. Work goes through
 * messages to a handler on its own HandlerThread: message 1 at start and whenever the header is
 * tapped with no city yet, and message 2 with a tapped row's text. onLocationResult moves location
 * results to the UI thread. onCitySelected turns a city into LocationData for the weather manager
 * and finishes. onDestroy unregisters the listener that startLocation registers and quits the
 * thread.
 */
package com.drarivik.browser.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.assistant.R;
import com.drarivik.browser.home.util.CityManager;
import com.drarivik.browser.location_weather.City;
import com.drarivik.browser.location_weather.LocationAndWeatherMananagerImpl;
import com.drarivik.browser.location_weather.LocationData;

/**
 * Lets the user choose the weather's city: the located city on top, the known cities below. The
 * choice goes to the weather manager, which keeps it and loads its weather.
 */
public class CitySelectActivity extends Activity {
    private CitySelectHandler handler;
    private CitySelectLocationListener locationListener;
    private TextView locatedView;
    private City locatedCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_city_select);
        setTitle(R.string.weather_city_select);
        // The handler runs on this thread's looper, so its messages are handled off the main
        // thread.
        HandlerThread thread = new HandlerThread("CitySelect");
        thread.start();
        handler = new CitySelectHandler(this, thread.getLooper());
        locationListener = new CitySelectLocationListener(this);

        CityListAdapter adapter = new CityListAdapter(this);
        adapter.setCities(CityManager.getInstance().getCities());
        ListView list = (ListView) findViewById(R.id.weather_city_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read as a TextView, so the message carries the shown name rather than
                // a position.
                handler.obtainMessage(2, ((TextView) view).getText().toString()).sendToTarget();
            }
        });
        locatedView = (TextView) findViewById(R.id.weather_city_located);
        locatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no located city yet, a tap asks for the location again (message 1) instead
                // of selecting anything.
                if (locatedCity != null) {
                    onCitySelected(locatedCity);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        });
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationAndWeatherMananagerImpl.getInstance().unregistListener(locationListener);
        // Quitting the looper drops messages still queued on it.
        handler.getLooper().quit();
    }

    void startLocation() {
        LocationAndWeatherMananagerImpl.getInstance().registListener(locationListener);
        LocationAndWeatherMananagerImpl.getInstance().requestLocation();
    }

    /**
     * The code is not read; a null city shows the locate-failed text. Both changes happen on the
     * UI thread, where the header's click listener reads locatedCity.
     */
    void onLocationResult(final int code, final City city) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                locatedCity = city;
                locatedView.setText(city != null ? city.getName() : getString(R.string.weather_city_locate_failed));
            }
        });
    }

    /** Hands the city to the weather manager and closes; null (no such city) is ignored. */
    void onCitySelected(City city) {
        if (city == null) {
            return;
        }
        LocationData location = new LocationData();
        location.setCity(city.getCityName());
        // County is set only when the shown name differs from the city name. For example, name
        // "North District" with city name "Riverton" gives city Riverton and county North
        // District. A name equal to its city name leaves county unset.
        if (!city.getName().equals(city.getCityName())) {
            location.setCounty(city.getName());
        }
        location.setCityCode(city.getCode());
        location.setTimeZone(city.getTimeZone());
        LocationAndWeatherMananagerImpl.getInstance().setUserSelCity(location);
        // finish runs on the UI thread, whatever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
