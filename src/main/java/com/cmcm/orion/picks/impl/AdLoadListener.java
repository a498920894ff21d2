/*
 * Hears AdPicksManager: an ad (or its image) is loaded, or loading failed with a code.
 */
package com.cmcm.orion.picks.impl;

public interface AdLoadListener {
    void onAdLoaded(Object ad);

    void onError(int errorCode);
}
