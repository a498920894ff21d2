/*
 * Hears NativeAdLoader: its ads are ready to take, or the request failed with a code.
 */
package com.cmcm.orion.picks.impl;

public interface NativeAdLoaderListener {
    void onAdsReady();

    void onLoadError(int errorCode);
}
