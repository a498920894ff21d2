/*
 * The view controllers that live as long as the engine, by name; init starts an empty set.
 */
package com.drarivik.browser.view.controller;

import java.util.HashMap;
import java.util.Map;

public class ViewControllerManager {
    private static final ViewControllerManager INSTANCE = new ViewControllerManager();
    private final Map<String, Object> controllers = new HashMap<String, Object>();

    public static ViewControllerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        controllers.clear();
    }
}
