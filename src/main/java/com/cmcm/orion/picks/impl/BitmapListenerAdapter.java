/*
 * Pairs an AdPicksManager with an ImageLoadCallback so both can be passed wherever a
 * BitmapListener is expected.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.BitmapListener;

final class BitmapListenerAdapter implements BitmapListener {
    final ImageLoadCallback callback;
    final AdPicksManager manager;

    BitmapListenerAdapter(AdPicksManager adPicksManager, ImageLoadCallback imageLoadCallback) {
        this.manager = adPicksManager;
        this.callback = imageLoadCallback;
    }
}
