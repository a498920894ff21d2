/*
 * Handles one image result while a list of ads is being preloaded. A non-null image on success
 * goes to notifyFinished. Then, whatever the outcome, preloadNextImage is called with the same
 * list, so one failed image does not end the chain. This handler neither clears the preloading
 * flag nor reports errors.
 */
package com.cmcm.orion.picks.impl;

import java.util.List;

import com.cmcm.orion.adsdk.AdEvent;

final class ImageLoadResultHandler implements ImageLoadCallback {
    final List ads;
    final AdPicksManager manager;
    final long startTime;
    final String url;

    ImageLoadResultHandler(AdPicksManager adPicksManager, String url, long startTime, List ads) {
        this.manager = adPicksManager;
        this.url = url;
        this.startTime = startTime;
        this.ads = ads;
    }

    @Override
    public final void onResult(boolean success, Object image) {
        if (success) {
            if ("gif".equals(AdPicksManager.getFileExtension(this.url))) {
                AdEvent adEvent = AdEvent.GIF_IMAGE_LOADED;
                System.currentTimeMillis();
                adEvent = AdEvent.DATA_GIF_IMAGE_LOADED;
                System.currentTimeMillis();
            } else {
                AdEvent adEvent2 = AdEvent.STATIC_IMAGE_LOADED;
                System.currentTimeMillis();
                adEvent2 = AdEvent.DATA_STATIC_IMAGE_LOADED;
                System.currentTimeMillis();
            }
        }
        if (success && image != null) {
            this.manager.notifyFinished(image);
        }
        // Runs after failures too, so the next ad's image is still attempted.
        this.manager.preloadNextImage(this.ads);
    }
}
