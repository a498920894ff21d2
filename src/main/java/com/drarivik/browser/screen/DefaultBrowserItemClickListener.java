/*
 * Handles taps in the default-browser list by opening the system app-details screen for the tapped
 * app, reading its package from the owning activity's browsers list at the tapped position.
 */
package com.drarivik.browser.screen;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import com.drarivik.base.utils.Logger;
import com.drarivik.base.utils.SystemUtils;

class DefaultBrowserItemClickListener implements AdapterView.OnItemClickListener {

    final SettingDefaultBrowserActivity activity;

    DefaultBrowserItemClickListener(SettingDefaultBrowserActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes browsers directly because onResume builds the adapter from that
        // same list.
        ResolveInfo browser = activity.browsers.get(position);
        try {
            activity.startActivity(SystemUtils.createAppDetailsIntent(browser.activityInfo.packageName));
        } catch (Exception e) {
            Logger.warn(getClass().getSimpleName(), e.getLocalizedMessage());
        }
    }

}
