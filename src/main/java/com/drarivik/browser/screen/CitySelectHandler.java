/*
 * Runs on the given looper and maps message codes to calls on the city selection activity: 1
 * starts locating and 2 resolves a displayed name.
 */
package com.drarivik.browser.screen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarivik.browser.home.util.CityManager;
import com.drarivik.browser.location_weather.City;

 class CitySelectHandler extends Handler {

	final CitySelectActivity activity;

	public CitySelectHandler(CitySelectActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1: // start locating
			activity.startLocation();
			break;
		case 2: // look up the city by its displayed name
			// Non-String payloads are ignored; the lookup result goes to the activity as is,
			// whatever findCity returns.
			if (msg.obj instanceof String) {
				String display = (String) msg.obj;
				City aCity = CityManager.getInstance().findCity(display);
				activity.onCitySelected(aCity);
			}

			break;

		default:
			break;
		}
	}
}
