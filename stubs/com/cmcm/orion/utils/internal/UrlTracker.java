/*
 * Stand-in for an ad's tracking servers (ad services, not rebuilt): a tracking url is written to the
 * log and not called.
 */
package com.cmcm.orion.utils.internal;

import com.drarivik.base.utils.Logger;

public class UrlTracker {
    private final String url;

    public UrlTracker(String url) {
        this.url = url;
    }

    public void send() {
        Logger.debug("picksReport", "tracking " + url);
    }
}
