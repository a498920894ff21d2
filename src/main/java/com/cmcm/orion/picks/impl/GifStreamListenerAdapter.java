/*
 * Pairs an AdPicksManager with an ImageLoadCallback so both can be passed wherever a
 * GifStreamListener is expected.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.GifStreamListener;

final class GifStreamListenerAdapter implements GifStreamListener {
    final ImageLoadCallback callback;
    final AdPicksManager manager;

    GifStreamListenerAdapter(AdPicksManager adPicksManager, ImageLoadCallback imageLoadCallback) {
        this.manager = adPicksManager;
        this.callback = imageLoadCallback;
    }
}
