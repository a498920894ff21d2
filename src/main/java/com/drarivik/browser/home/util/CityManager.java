/*
 * Builds the list of weather cities once, on the first getInstance call, from the weather_cities
 * string array. Each entry becomes one City whose parent is a separate City for its province.
 * findCity then looks a user's shown choice up in that list, in the array's order.
 */
package com.drarivik.browser.home.util;

import com.cmcm.assistant.R;
import com.drarivik.base.BaseManager;
import com.drarivik.browser.location_weather.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities a user may choose for the weather, from the string array weather_cities
 * ("name|province|code" each).
 */
public class CityManager {
    private static CityManager instance;
    private final List<City> cities = new ArrayList<City>();

    public static synchronized CityManager getInstance() {
        if (instance == null) {
            instance = new CityManager();
        }
        return instance;
    }

    private CityManager() {
        for (String entry : BaseManager.getAppContext().getResources().getStringArray(R.array.weather_cities)) {
            // split takes a regular expression, so the pipe is escaped. For "A|B|C" the city is A,
            // the province B and the code C. An entry with fewer than three parts throws here, and
            // getInstance fails with it.
            String[] parts = entry.split("\\|");
            // Each entry gets its own province object, so two cities of one province do not share
            // a parent instance.
            City province = new City();
            province.setName(parts[1]);
            City city = new City();
            city.setName(parts[0]);
            city.setCityName(parts[0]);
            city.setParent(province);
            city.setCode(parts[2]);
            // The same time zone is given to every city in the list.
            city.setTimeZone("Asia/Shanghai");
            cities.add(city);
        }
    }

    public List<City> getCities() {
        // Returns the list itself, not a copy, so a caller's changes show up in later calls.
        return cities;
    }

    /** The city shown as display ("name" or "name，province"); null when there is none. */
    public City findCity(String display) {
        for (City city : cities) {
            // Parts are joined with a full-width comma. "A" or "A，B" both match city A of province
            // B, and the first match in array order wins.
            if (city.getName().equals(display) || (city.getName() + "，" + city.getParent().getName()).equals(display)) {
                return city;
            }
        }
        return null;
    }
}
