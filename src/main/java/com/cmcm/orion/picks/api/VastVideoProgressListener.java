/*
 * Hears a video ad's play screen: it could not play, started, was clicked, finished.
 */
package com.cmcm.orion.picks.api;

public interface VastVideoProgressListener {
    void onFailed(String message);

    void onStarted();

    void onClicked();

    void onFinished();
}
