/*
 * Reads the system's properties (android.os.SystemProperties), giving the default for one unset.
 */
package com.drarivik.browser.feedback.client.core.utils;

import android.os.SystemProperties;

public class SystemProperties2 {

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static String getSystemProperty(String key, String def) {
        return get(key, def);
    }
}
