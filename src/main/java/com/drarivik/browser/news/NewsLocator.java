package com.drarivik.browser.news;

import android.location.Location;

import com.drarivik.base.utils.HttpUtils;
import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.ServerSetting;
import com.drarivik.browser.view.CityLocalSectionListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the local channel's news come from: a city the reader chose, else the device location
 * (none while no location service answers). The cities offered are the ones the news server answers.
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

    /** The news server's cities (blocks: call it off the main thread); none when it can't be reached. */
    public List<CityLocalSectionListView.NewsCity> getCities() {
        List<CityLocalSectionListView.NewsCity> cities = new ArrayList<CityLocalSectionListView.NewsCity>();
        String answer = HttpUtils.request(ServerSetting.apply("http://news.example/news/cities"), null, null, 5000);
        try {
            JSONArray list = answer == null ? null : new JSONObject(answer).optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject city = list.getJSONObject(i);
                cities.add(new CityLocalSectionListView.NewsCity(city.optString("name"), null, city.optString("id")));
            }
        } catch (JSONException e) {
            Logger.warn("NewsLocator", "cities: " + answer, e);
        }
        return cities;
    }
}
