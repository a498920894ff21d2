package com.cmcm.orion.picks.impl;

import com.cmcm.orion.adsdk.AdEvent;

final class ImageLoadErrorHandler implements ImageLoadCallback {
    final AdPicksManager manager;
    final long startTime;
    final String url;

    ImageLoadErrorHandler(AdPicksManager adPicksManager, String str, long j) {
        this.manager = adPicksManager;
        this.url = str;
        this.startTime = j;
    }

    @Override
    public final void onResult(boolean z, Object obj) {
        this.manager.preloading = false;
        if (z) {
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
        if (z && obj != null) {
            this.manager.notifyFinished(obj);
        } else if ("gif".equals(AdPicksManager.getFileExtension(this.url))) {
            this.manager.reportError(136);
        } else {
            this.manager.reportError(133);
        }
    }
}
