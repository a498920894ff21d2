/*
 * The app's session state: whether an exit or a kill has been asked for, whether the back key goes
 * to the update observer's handler, and whether settings changed since the browser screen last
 * looked. The engine makes the one instance; getInstance hands it out.
 */
package com.drarivik.browser.model.impl.manager;

import com.drarivik.media.major.MediaEngine;

public class AppStateManager {
    private static AppStateManager instance;

    public boolean exitRequested;
    public boolean killRequested;
    public boolean forwardBackKey;
    public boolean settingsChanged;
    public int subscribeUpdates;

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

    /** Counts the subscribed series with new chapters, for the subscription bubble. */
    public void checkSubscribe() {
        subscribeUpdates = MediaEngine.getInstance().getSubscribeManager().getUpdatedItems().size();
    }

    public void stop() {
        forwardBackKey = false;
    }
}
