package com.cmcm.orion.picks.impl;

import java.util.List;

import com.cmcm.orion.adsdk.AdEvent;

final class ImageLoadResultHandler implements ImageLoadCallback {
    final List ads;
    final AdPicksManager manager;
    final long startTime;
    final String url;

    ImageLoadResultHandler(AdPicksManager adPicksManager, String str, long j, List list) {
        this.manager = adPicksManager;
        this.url = str;
        this.startTime = j;
        this.ads = list;
    }

    @Override
    public final void onResult(boolean z, Object obj) {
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
        }
        this.manager.preloadNextImage(this.ads);
    }
}
