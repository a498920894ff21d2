/*
 * The app's session state: whether an exit or a kill has been asked for, whether the back key goes
 * to the update observer's handler, and whether settings changed since the browser screen last
 * looked. The engine makes the one instance; getInstance hands it out.
 */
package com.drarivik.browser.model.impl.manager;

public class AppStateManager {
    private static AppStateManager instance;

    public boolean exitRequested;
    public boolean killRequested;
    public boolean forwardBackKey;
    public boolean settingsChanged;

    public AppStateManager() {
        instance = this;
    }

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            new AppStateManager();
        }
        return instance;
    }

    /** A new session: no exit is pending. */
    public void start() {
        exitRequested = false;
        killRequested = false;
    }

    public void stop() {
        forwardBackKey = false;
    }
}
