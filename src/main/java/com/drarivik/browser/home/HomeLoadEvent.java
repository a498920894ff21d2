/*
 * The startup event that asks for the home page's data: sent while the grid card is not loaded.
 */
package com.drarivik.browser.home;

import com.drarivik.browser.startup.StartupEvent;

public class HomeLoadEvent extends StartupEvent {
    public static final String NAME = "HomeLoad";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Object getData() {
        return null;
    }
}
