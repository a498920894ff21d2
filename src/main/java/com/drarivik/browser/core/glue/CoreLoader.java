package com.drarivik.browser.core.glue;

import android.webkit.CookieManager;

import com.drarivik.base.utils.Logger;

/**
 * Loads the web core before the first page needs it.
 */
public class CoreLoader {
    /**
     * The X5 core can't load here, so only the system core counts: it is loaded when system is set
     * and its cookie manager comes up. Returns whether a core is ready.
     */
    public static boolean load(boolean x5, boolean system) {
        if (!system) {
            return false;
        }
        try {
            CookieManager.getInstance();
            return true;
        } catch (Throwable t) {
            Logger.error("CoreLoader", "system web core failed to load", t);
            return false;
        }
    }
}
