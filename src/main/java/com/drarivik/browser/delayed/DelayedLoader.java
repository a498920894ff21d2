/*
 * What the startup leaves until the browser screen is up: the web data files (site lists, filter
 * words) are put in place before MainController.preloadData reads them.
 */
package com.drarivik.browser.delayed;

import com.drarivik.browser.BrowserEngine;

public class DelayedLoader {
    private static DelayedLoader instance;

    public static synchronized DelayedLoader getInstance() {
        if (instance == null) {
            instance = new DelayedLoader();
        }
        return instance;
    }

    public void load() {
        BrowserEngine.getInstance().refreshWebData();
    }
}
