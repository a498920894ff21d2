/*
 * Handles the result of loading a single ad image. It clears the manager's preloading flag first,
 * whatever the outcome. A non-null image goes to notifyFinished. A failure or a null image is
 * reported as an error whose code depends on the URL's extension: 136 for "gif" and 133 for
 * anything else.
 */
package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.AdEvent;

final class ImageLoadErrorHandler implements ImageLoadCallback {
    final AdPicksManager manager;
    final long startTime;
    final String url;

    ImageLoadErrorHandler(AdPicksManager adPicksManager, String url, long startTime) {
        this.manager = adPicksManager;
        this.url = url;
        this.startTime = startTime;
    }

    @Override
    public final void onResult(boolean success, Object image) {
        this.manager.preloading = false;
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
        // Success with a null image counts as a failure; for example, (true, null) for a png URL
        // reports 133.
        if (success && image != null) {
            this.manager.notifyFinished(image);
        } else if ("gif".equals(AdPicksManager.getFileExtension(this.url))) {
            this.manager.reportError(136);
        } else {
            this.manager.reportError(133);
        }
    }
}
