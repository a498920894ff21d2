/*
 * Turns location callbacks into a single onLocationResult call on the city selection activity,
 * passing a status code and, on success, a City built from the location data.
 */
package com.drarivik.browser.screen;

import android.text.TextUtils;

import com.drarivik.base.utils.Logger;
import com.drarivik.browser.location_weather.City;
import com.drarivik.browser.location_weather.LocationData;

class CitySelectLocationListener extends com.drarivik.browser.location_weather.LocationAndWeatherManager.LocationAndWeatherListenerAdaptor {

	final CitySelectActivity activity;

	CitySelectLocationListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSucc(LocationData locationData) {
		Logger.debug("CitySelectActivity", "onLocationSucc "
				+ (locationData == null ? "null"
				: locationData.getCity()));

		String cCity = locationData.getCity();
		String displayName;
		// The county is preferred as the displayed name when present. For example, a result with
		// both a city and a county shows the county, while the city name is kept separately.
		if (TextUtils.isEmpty(locationData.getCounty())) {
			displayName = locationData.getCity();
		} else {
			displayName = locationData.getCounty();
		}
		String code = locationData.getCityCode();
		// Without a name or a code no usable City can be built, so the activity gets status -4 and
		// no city.
		if (TextUtils.isEmpty(displayName) || TextUtils.isEmpty(code)) {
			activity.onLocationResult(-4, null);
		} else {
			City tmpCity = new City();
			tmpCity.setName(displayName);
			tmpCity.setCityName(cCity);
			tmpCity.setCode(code);
			tmpCity.setTimeZone(locationData.getTimeZone());
			tmpCity.setAutoLocate(true);
			activity.onLocationResult(0, tmpCity);
		}
	}

	@Override
	public void onLocationFail(int errorId) {
		activity.onLocationResult(errorId, null);
	}
}
