package com.drarivik.browser.news;

import android.location.Location;

import com.drarivik.browser.view.CityLocalSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the local channel's news come from: a city the reader chose, else the device location
 * (none while no location service answers). The cities offered are the news server's fixed ones.
 */
public class NewsLocator {
    private static NewsLocator instance;
    public Location location;
    private CityLocalSectionListView.NewsCity chosenCity;
    private CityLocalSectionListView.NewsCity currentCity;
    private boolean initialized;

    public static synchronized NewsLocator getInstance() {
        if (instance == null) {
            instance = new NewsLocator();
        }
        return instance;
    }

    public static void init() {
        getInstance().initialized = true;
    }

    /**
     * Started and still locating: neither a chosen city nor a location yet. The local list then
     * shows "locating" with its choose-a-city footer instead of loading.
     */
    public boolean isLocatorReady() {
        return initialized && chosenCity == null && location == null;
    }

    public CityLocalSectionListView.NewsCity getChosenCity() {
        return chosenCity;
    }

    public CityLocalSectionListView.NewsCity getCurrentCity() {
        return currentCity;
    }

    /** The city the local channel now shows; it is also the chosen one for later loads. */
    public void setCurrentCity(CityLocalSectionListView.NewsCity city) {
        currentCity = city;
        chosenCity = city;
    }

    public List<CityLocalSectionListView.NewsCity> getCities() {
        List<CityLocalSectionListView.NewsCity> cities = new ArrayList<CityLocalSectionListView.NewsCity>();
        cities.add(new CityLocalSectionListView.NewsCity("北京", null, "101010100"));
        cities.add(new CityLocalSectionListView.NewsCity("上海", null, "101020100"));
        return cities;
    }
}
