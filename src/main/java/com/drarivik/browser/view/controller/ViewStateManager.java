/*
 * Saved view states (a Bundle per view key) kept while the engine runs; init starts empty.
 */
package com.drarivik.browser.view.controller;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ViewStateManager {
    private static final ViewStateManager INSTANCE = new ViewStateManager();
    private final Map<String, Bundle> states = new HashMap<String, Bundle>();

    public static ViewStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        states.clear();
    }
}
