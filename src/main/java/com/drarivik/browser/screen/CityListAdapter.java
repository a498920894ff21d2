/*
 * List adapter over a private copy of a city list. setCities replaces the copy and refreshes the
 * list, and getView recycles row views and writes each city's label into them. The position
 * doubles as the item id.
 */
package com.drarivik.browser.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.assistant.R;

import com.drarivik.browser.location_weather.City;

import java.util.ArrayList;
import java.util.List;

 class CityListAdapter extends BaseAdapter {

	final CitySelectActivity activity;

	/**
	 * An owned copy: callers' lists are copied in, so later changes to them do not reach the
	 * adapter until setCities runs again.
	 */
	private List<City> cities = new ArrayList<City>();
	LayoutInflater inflater;

	public CityListAdapter(CitySelectActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setCities(List<City> cities) {
		this.cities.clear();
		// A null argument simply leaves the list empty.
		if (null != cities) {
			this.cities.addAll(cities);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// The row is inflated with a null parent, so the list's layout params are not applied
			// at inflation time.
			convertView = inflater.inflate(R.layout.city_select___item, null);
		}

		City city = (City) getItem(position);

		TextView cityView = (TextView) convertView.findViewById(R.id.city);

		// Province rows read "name，parent"; when there is no parent, only the name is
		// shown.
		if (city.isShowProvince()) {
			if (null != city.getParent()) {
				cityView.setText(city.getName() + "，" + city.getParent().getName());
			} else {
				cityView.setText(city.getName());
			}
		} else {
			cityView.setText(city.getName());
		}

		return convertView;
	}

}
