/*
 * Only this class can construct itself; instance and adSdk both start null.
 */
package com.drarivik.browser.ad;

public class KSAdHelper {
    private static final String TAG = KSAdHelper.class.getSimpleName();

    private Object adSdk = null;
    private static KSAdHelper instance = null;

    private KSAdHelper() {
    }

}
