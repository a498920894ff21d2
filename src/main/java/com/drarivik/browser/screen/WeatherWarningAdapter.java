/*
 * List adapter that reads the activity's warnings list live, by index, and builds rows from the
 * same card layout the activity uses. It recycles row views through a tag holder and hands text
 * setup and binding back to the activity, so rows and expanded cards are filled the same way.
 */
package com.drarivik.browser.screen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.assistant.R;

import com.drarivik.browser.location_weather.WeatherWarningData;

class WeatherWarningAdapter extends BaseAdapter {

    final WeatherWarningActivity activity;

    WeatherWarningAdapter(WeatherWarningActivity activity) {

        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return getWarningAt(position);
    }

    @Override
    public int getCount() {
        return activity.warnings.size();
    }

    public WeatherWarningData getWarningAt(int position) {
        return activity.warnings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        WeatherWarningData item = getWarningAt(position);
        WeatherWarningViewHolder holder = null;
        if (v == null) {
            v = activity.inflater.inflate(R.layout.weather_warning_item_for_expand, null);
            holder = new WeatherWarningViewHolder();
            holder.iconView = (ImageView) v.findViewById(R.id.shape);
            holder.titleView = (TextView) v.findViewById(R.id.weather_warning_title);
            holder.descriptionView = (TextView) v.findViewById(R.id.weather_warning_description);
            View anchor = v.findViewById(R.id.divider);
            // The divider view is made non-clickable in list rows, so it takes no taps there.
            anchor.setClickable(false);
            holder.timeView = (TextView) v.findViewById(R.id.weather_warning_time);
            v.setTag(holder);

            // Line settings are applied once when a row is created, since they do not depend on
            // the item.
            activity.setupTextLines(holder);
        } else {
            holder = (WeatherWarningViewHolder) v.getTag();
        }

        // Binding runs for both new and recycled rows and overwrites all four views.
        activity.bindWarning(holder, item);
        return v;
    }
}
