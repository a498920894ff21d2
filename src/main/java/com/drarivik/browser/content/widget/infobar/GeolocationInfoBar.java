/*
 * A two-button bar naming the asking origin, whose click hands the user's choice to the web core's
 * permission callback.
 */
package com.drarivik.browser.content.widget.infobar;

import android.content.Context;

import com.cmcm.assistant.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

/**
 * Asks whether a site may read the location, and hands the answer to the page.
 */
public class GeolocationInfoBar extends InfoBar {
    private final GeolocationPermissionsCallback callback;
    private final String origin;

    public GeolocationInfoBar(GeolocationPermissionsCallback callback, String origin, Context context) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    protected CharSequence getMessage(Context context) {
        // The origin fills the message's placeholder, so the user sees which site asks.
        return context.getString(R.string.core_infobar_geolocation, origin);
    }

    @Override
    protected int[] getButtons() {
        return new int[]{R.string.core_infobar_allow, R.string.core_infobar_deny};
    }

    @Override
    protected void onButtonClicked(int index) {
        // Index 0 (allow) grants and 1 (deny) refuses; the final true asks the core to retain the
        // choice for this origin.
        callback.invoke(origin, index == 0, true);
    }
}
