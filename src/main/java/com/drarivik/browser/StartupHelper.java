/*
 * The engine's part of the startup: its load listener answers the home load event by loading the
 * grid card's data, and the delayed init runs the update check.
 */
package com.drarivik.browser;

import com.drarivik.base.task.TaskExecutor;
import com.drarivik.browser.home.HomeLoadEvent;
import com.drarivik.browser.plugin.card.grid.GridCardManager;
import com.drarivik.browser.startup.StartupLoadListener;

public class StartupHelper {
    private final BrowserEngine engine;
    private final StartupLoadListener loadListener = new StartupLoadListener() {
        @Override
        public void onLoadEvent(String event, Object data) {
            if (HomeLoadEvent.NAME.equals(event)) {
                TaskExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        GridCardManager.getInstance().load();
                    }
                });
            }
        }
    };

    StartupHelper(BrowserEngine engine) {
        this.engine = engine;
    }

    public StartupLoadListener getLoadListener() {
        return loadListener;
    }

    public void onDelayedInit() {
        engine.checkUpdate();
    }
}
